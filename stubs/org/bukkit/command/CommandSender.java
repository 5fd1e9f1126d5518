// Stand-in for Bukkit's CommandSender: keeps every message it is sent, and the permissions a run grants it.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class CommandSender {

	public final List<String> messages = new ArrayList<>();
	public final Set<String> permissions = new HashSet<>();

	public void sendMessage(String message) {
		messages.add(message);
	}

	/**
	 * Only added names pass here, and permission defaults count for nothing.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}
}
