/*
 * Exercises the whole enchanting flow against one server started once for the class, with update
 * checks off: opening the GUI from a table or with /enchant, picking an item, the book view,
 * buying, and cost errors. The server, economy and the static configvalue settings are shared by
 * every test, and players stay online between tests, so each test uses its own player names. After
 * each test every view is closed, so no test inherits another's open GUI. A test that changes a
 * cost in configvalue.enchantments sets it back before asserting.
 */
package net.telsalor.enchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import config.configvalue;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import setup.GuiSetup;

/** On a first start: the data folder holds no Enchantments.yml yet. */
class EnchantingTest extends ServerTest {

	@BeforeAll
	static void firstStart() throws IOException {
		// With check-update false, starting makes no update request.
		start("check-update: false\n");
	}

	@AfterEach
	void closeEveryInventory() {
		server.getOnlinePlayers().forEach(Player::closeInventory);
	}

	/** A player carrying a sword in slot 5 opens the GUI with /enchant and picks the sword. */
	static Player pickSword(String name, double money, int level, Map<Enchantment, Integer> enchantments) {
		Player player = player(name, money, level, "enchantgui.enchant");
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
		// Unsafe enchanting allows levels past the vanilla maximum, such as DAMAGE_ALL 5 in the
		// max-level test.
		sword.addUnsafeEnchantments(enchantments);
		player.getInventory().setItem(5, sword);
		server.dispatchCommand(player, "/enchant");
		// The sword is the only unstackable item carried, so it is listed first, in slot 10.
		click(player, open(player), 10);
		return player;
	}

	static Map<Enchantment, Integer> stored(ItemStack book) {
		// A book keeps its enchantments as stored enchantments, not as enchantments on the item,
		// hence the cast.
		return ((EnchantmentStorageMeta) book.getItemMeta()).getStoredEnchants();
	}

	@Test
	void aTableOpensTheGuiWithTheSingleUnstackableItems() {
		// This player holds no permission, yet the table below still opens the GUI.
		Player player = player("Table", 0, 0);
		// A stack of five dirt is left out of the GUI; so is the enchanted book, going by the row
		// checked below.
		player.getInventory().setItem(0, new ItemStack(Material.DIRT, 5));
		player.getInventory().setItem(1, new ItemStack(Material.ENCHANTED_BOOK));
		for (int slot = 2; slot < 10; slot++) {
			player.getInventory().setItem(slot, new ItemStack(Material.BOW));
		}
		World world = new World("world");
		// A sneaking right-click on a table and a right-click on a dirt block both leave the
		// player's own inventory as the open one.
		player.setSneaking(true);
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, new Block(world, 0, 64, 0, Material.ENCHANTMENT_TABLE)));
		player.setSneaking(false);
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, new Block(world, 0, 64, 0, Material.DIRT)));
		assertSame(player.getInventory(), open(player));

		PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, new Block(world, 0, 64, 0, Material.ENCHANTMENT_TABLE));
		server.getPluginManager().callEvent(event);
		// The interaction is cancelled, and the GUI is shown in its place.
		assertTrue(event.isCancelled());
		Inventory gui = open(player);
		assertEquals("§5§lEnchanting", gui.getName());
		assertEquals(54, gui.getSize());
		Material pane = Material.STAINED_GLASS_PANE, bow = Material.BOW;
		// The eight bows fill slots 10 to 16, then 17 and 18 stay panes at the row edges, the
		// eighth bow lands in 19 and 20 is empty.
		assertEquals(List.of(pane, bow, bow, bow, bow, bow, bow, bow, pane, pane, bow, Material.AIR),
				IntStream.range(9, 21).mapToObj(slot -> gui.getItem(slot).getType()).toList());
	}

	@Test
	void enchantOpensTheGuiForTheSenderOrANamedPlayer() {
		Player player = player("Command", 0, 0);
		server.dispatchCommand(player, "/enchant");
		assertTrue(said(player, "You do not have permission to do that."));
		player.permissions.add("enchantgui.enchant");
		server.dispatchCommand(player, "/enchant");
		// With no unstackable item carried, slot 22 shows the no-item placeholder.
		assertEquals(GuiSetup.noItemFound(), open(player).getItem(22));

		Player target = player("Target", 0, 0);
		// A player holding only enchantgui.enchant who names another player leaves that player's
		// own inventory open, while the console opens the GUI for them.
		server.dispatchCommand(player, "/enchant Target");
		assertSame(target.getInventory(), open(target));
		server.dispatchCommand(server.getConsoleSender(), "/enchant Target");
		assertEquals("§5§lEnchanting", open(target).getName());
	}

	@Test
	void pickingAnItemShowsABookForEachEnchantmentThatFitsIt() {
		// Books go only into the picker's own view, so this player's open view does not change
		// what Pick sees.
		pickSword("Other", 1000, 30, Map.of()); // an open view of another player adds no books
		Player player = pickSword("Pick", 1000, 30, Map.of());
		Inventory view = open(player);
		// The title is the material name in lower case with spaces for underscores, and it ends in
		// a space.
		assertEquals("§9Enchanting diamond sword ", view.getName());
		assertEquals(Material.DIAMOND_SWORD, view.getItem(13).getType());
		assertEquals(Map.of(Enchantment.DAMAGE_ALL, 1), stored(view.getItem(28)));
		assertEquals(Map.of(Enchantment.DURABILITY, 1), stored(view.getItem(29)));
		assertEquals(Material.AIR, view.getItem(30).getType());
		// With a cost of 200 , 3, the lore reads 200 money and 3 levels; the balance shows as a
		// double, 1000.0.
		assertEquals(List.of("§7Cost: §6200 §7money, §a3 §7levels", "§7You have: §61000.0 §7money, §a30 §7levels"), view.getItem(28).getItemMeta().getLore());
	}

	@Test
	void backgroundPlaceholderAndEmptySlotsDoNothing() {
		Player player = player("Empty", 0, 0, "enchantgui.enchant");
		server.dispatchCommand(player, "/enchant");
		Inventory gui = open(player);
		// Slot 0 is background, 10 is empty because the player carries nothing, and 22 is the
		// placeholder: each click is cancelled and the GUI stays open.
		for (int slot : new int[] { 0, 10, 22 }) {
			assertTrue(click(player, gui, slot).isCancelled());
			assertSame(gui, open(player));
		}
	}

	@Test
	void buyingABookTakesMoneyAndLevelsAndEnchantsTheItemInItsSlot() {
		Player player = pickSword("Buy", 1000, 30, Map.of());
		click(player, open(player), 28);
		assertEquals(Map.of(Enchantment.DAMAGE_ALL, 1), player.getInventory().getItem(5).getEnchantments());
		assertEquals(800, economy.getBalance(player));
		assertEquals(27, player.getLevel());
		// After a purchase the view is closed, so the player's own inventory is the open one
		// again.
		assertSame(player.getInventory(), open(player));

		// DURABILITY's vanilla maximum is 3; Enchantments.yml allows 5
		player = pickSword("Unsafe", 1000, 30, Map.of(Enchantment.DURABILITY, 3));
		click(player, open(player), 29);
		// The book offers the next level up, so DURABILITY 3 becomes 4.
		assertEquals(Map.of(Enchantment.DURABILITY, 4), player.getInventory().getItem(5).getEnchantments());
	}

	@Test
	void withoutEnoughMoneyOrLevelsNothingIsTaken() {
		Player poor = pickSword("Poor", 199, 30, Map.of());
		Player novice = pickSword("Novice", 1000, 2, Map.of());
		click(poor, open(poor), 28);
		click(novice, open(novice), 28);
		assertTrue(said(poor, "You do not have enough money."));
		assertTrue(said(novice, "You do not have enough levels."));
		assertEquals(199, economy.getBalance(poor));
		// Novice has the money but too few levels, and the balance stays 1000, so a shortfall in
		// levels stops the money being taken.
		assertEquals(1000, economy.getBalance(novice));
		assertEquals(2, novice.getLevel());
		assertEquals(Map.of(), novice.getInventory().getItem(5).getEnchantments());
	}

	@Test
	void atMaxLevelTheBookSaysSoAndCannotBeBought() {
		Player player = pickSword("Max", 5000, 100, Map.of(Enchantment.DAMAGE_ALL, 5));
		assertEquals(List.of("§cThis enchantment has reached its max level."), open(player).getItem(28).getItemMeta().getLore());
		click(player, open(player), 28);
		assertEquals(5000, economy.getBalance(player));
		assertEquals("§9Enchanting diamond sword ", open(player).getName());
	}

	@Test
	void aMissingOrBadCostGivesTheErrorLine() {
		configvalue.enchantments.set("Enchantments.Cost.DAMAGE_ALL.1", null);
		configvalue.enchantments.set("Enchantments.Cost.DURABILITY.1", "cheap , 3");
		Inventory view = open(pickSword("Error", 1000, 30, Map.of()));
		// The lore is built when the view opens, so the costs can be restored here, before the
		// assertions, without changing them.
		configvalue.enchantments.set("Enchantments.Cost.DAMAGE_ALL.1", "200 , 3");
		configvalue.enchantments.set("Enchantments.Cost.DURABILITY.1", "200 , 3");
		assertEquals(List.of("§cError, please check console"), view.getItem(28).getItemMeta().getLore());
		assertEquals(List.of("§cError, please check console"), view.getItem(29).getItemMeta().getLore());
		assertTrue(said(server.getConsoleSender(), "DAMAGE_ALL level: 1 is not found in Enchantments.yml!"));
		assertTrue(said(server.getConsoleSender(), "DURABILITY level cost is not valid!"));
	}

	@Test
	void aCostOfMoneyAloneTakesNoLevels() {
		configvalue.enchantments.set("Enchantments.Cost.ARROW_DAMAGE.1", "500");
		assertEquals(500, configvalue.getMoneyCost("ARROW_DAMAGE", 1));
		assertEquals(0, configvalue.getLevelCost("ARROW_DAMAGE", 1));
	}

	@Test
	void closingTheGuiOrTheViewEndsTheSelection() {
		Player player = pickSword("Close", 1000, 30, Map.of());
		// While the book view is open, clicks in the player's own inventory are cancelled; once it
		// is closed they go through.
		assertTrue(click(player, player.getInventory(), 5).isCancelled());
		player.closeInventory();
		assertFalse(click(player, player.getInventory(), 5).isCancelled());

		server.dispatchCommand(player, "/enchant");
		// The same holds for the GUI opened by /enchant, with no item picked yet.
		assertTrue(click(player, player.getInventory(), 5).isCancelled());
		player.closeInventory();
		assertFalse(click(player, player.getInventory(), 5).isCancelled());
	}
}
