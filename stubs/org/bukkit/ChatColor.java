// Stand-in for Bukkit's ChatColor: hands on to bungeecord-chat's ChatColor, which does the same work.
package org.bukkit;

public final class ChatColor {

	public static final net.md_5.bungee.api.ChatColor RED = net.md_5.bungee.api.ChatColor.RED;

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
	}
}
