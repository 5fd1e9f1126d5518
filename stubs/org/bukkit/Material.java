// Stand-in for Bukkit's Material: the legacy names, ids and stack sizes the plug-in and its settings use.
package org.bukkit;

public enum Material {
	AIR(0, 64), DIRT(3, 64), ENCHANTMENT_TABLE(116, 64), STAINED_GLASS_PANE(160, 64), BARRIER(166, 64),
	DIAMOND_SWORD(276, 1), DIAMOND_PICKAXE(278, 1), BOW(261, 1), DIAMOND_CHESTPLATE(311, 1), ENCHANTED_BOOK(403, 1);

	private final int id;
	private final int maxStackSize;

	Material(int id, int maxStackSize) {
		this.id = id;
		this.maxStackSize = maxStackSize;
	}

	public int getId() {
		return id;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}

	/** The material of that name, in any case and with spaces for underscores, or null. */
	public static Material matchMaterial(String name) {
		// A numeric id gives null here, unlike legacy Bukkit, which also matches by id.
		try {
			return valueOf(name.toUpperCase().replace(' ', '_'));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
