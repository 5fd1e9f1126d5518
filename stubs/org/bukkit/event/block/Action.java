// Stand-in for Bukkit's Action: which click a PlayerInteractEvent is.
package org.bukkit.event.block;

public enum Action {
	/**
	 * No air or PHYSICAL actions here.
	 */
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
