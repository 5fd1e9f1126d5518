// Stand-in for Bukkit's ItemStack: material, amount, data value and meta, enchantments held in the meta.
package org.bukkit.inventory;

import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {

	private final Material type;
	private final int amount;
	private final short data;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short data) {
		this.type = type;
		this.amount = amount;
		this.data = data;
		meta = type == Material.ENCHANTED_BOOK ? new EnchantmentStorageMeta() : new ItemMeta();
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public int getTypeId() {
		return type.getId();
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	/** A copy: changes count once it is set back. */
	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public void setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta.clone();
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return meta.getEnchants();
	}

	/** Throws IllegalArgumentException for an enchantment that does not fit the item or a level above its maximum. */
	public void addEnchantments(Map<Enchantment, Integer> enchantments) {
		// Every pair is checked before any is added, so a bad one leaves the item unchanged, while
		// Bukkit adds them one by one and keeps those before the failure.
		enchantments.forEach((enchantment, level) -> {
			if (!enchantment.canEnchantItem(this) || level < 1 || level > enchantment.getMaxLevel()) {
				throw new IllegalArgumentException(enchantment.getName() + " " + level + " does not fit " + type);
			}
		});
		addUnsafeEnchantments(enchantments);
	}

	public void addUnsafeEnchantments(Map<Enchantment, Integer> enchantments) {
		enchantments.forEach(meta::addEnchant);
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack copy = (ItemStack) super.clone();
			copy.meta = meta.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemStack item && type == item.type && amount == item.amount && data == item.data
				&& meta.equals(item.meta);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, data);
	}
}
