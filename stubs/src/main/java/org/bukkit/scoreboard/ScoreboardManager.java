/* Stand-in of the Bukkit API: hands out new scoreboards. */
package org.bukkit.scoreboard;

public class ScoreboardManager {
	public Scoreboard getNewScoreboard() {
		return new Scoreboard();
	}
}
