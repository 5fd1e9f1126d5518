// Stand-in for Bukkit's console: has every permission and prints what it is sent.
package org.bukkit.command;

import net.md_5.bungee.api.ChatColor;

public class ConsoleCommandSender extends CommandSender {

	@Override
	public void sendMessage(String message) {
		super.sendMessage(message);
		System.out.println("[console] " + ChatColor.stripColor(message));
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}
}
