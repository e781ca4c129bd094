/* Stand-in of the Bukkit API: a titled set of scored entries. */
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
	String displayName;
	DisplaySlot displaySlot;
	final Map<String, Score> scores = new LinkedHashMap<>();

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDisplaySlot(DisplaySlot displaySlot) {
		this.displaySlot = displaySlot;
	}

	/** The same entry always has the same Score. */
	public Score getScore(String entry) {
		return scores.computeIfAbsent(entry, e -> new Score());
	}
}
