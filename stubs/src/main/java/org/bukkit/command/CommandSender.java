/* Stand-in of the Bukkit API: whoever types a command. */
package org.bukkit.command;

public interface CommandSender {
	boolean hasPermission(String permission);

	void sendMessage(String message);
}
