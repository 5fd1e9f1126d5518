// Stand-in for Bukkit's Player: name, level, sneaking, a 41-slot inventory, the open inventory,
// and the messages and chat components it was sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player extends CommandSender {

	public final List<BaseComponent> components = new ArrayList<>();
	private final String name;
	private final Inventory inventory = new Inventory(41, "container.inventory");
	private Inventory open;
	private int level;
	private boolean sneaking;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The id an offline-mode server gives the name. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** The open inventory's view, or that of the player's own inventory. */
	public InventoryView getOpenInventory() {
		// With nothing open, Bukkit's view has the crafting grid on top, while here it is the
		// player's own inventory.
		return new InventoryView(open != null ? open : inventory);
	}

	/**
	 * No InventoryOpenEvent is fired here, unlike Bukkit, so nothing can cancel the opening.
	 */
	public void openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
	}

	/** Fires InventoryCloseEvent for an open inventory, then closes it. */
	public void closeInventory() {
		if (open != null) {
			Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this, open));
			open = null;
		}
	}

	/** Bukkit's Player.Spigot part; here the player itself takes the components. */
	public Player spigot() {
		return this;
	}

	public void sendMessage(BaseComponent component) {
		components.add(component);
	}
}
