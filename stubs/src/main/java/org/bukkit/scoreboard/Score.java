/* Stand-in of the Bukkit API: one sidebar line's score. */
package org.bukkit.scoreboard;

public class Score {
	int score;

	public void setScore(int score) {
		this.score = score;
	}
}
