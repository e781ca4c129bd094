/* Stand-in of the Bukkit API: a player's scoreboard. */
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Scoreboard {
	private final List<Objective> objectives = new ArrayList<>();

	public Objective registerNewObjective(String name, String criteria) {
		Objective objective = new Objective();
		objectives.add(objective);
		return objective;
	}

	/** The sidebar as a player sees it: the title, then the entries from the highest score down. */
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (Objective o : objectives) {
			if (o.displaySlot == DisplaySlot.SIDEBAR) {
				List<Map.Entry<String, Score>> lines = new ArrayList<>(o.scores.entrySet());
				lines.sort((a, b) -> b.getValue().score - a.getValue().score);
				text.append(o.displayName);
				for (Map.Entry<String, Score> line : lines) {
					text.append("\n  ").append(line.getKey());
				}
			}
		}
		return text.toString();
	}
}
