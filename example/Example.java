// The start: does the host's part on the stand-in server in stubs/ and walks one enchanting through the plug-in.
import host.UpdateServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class Example {

	public static void main(String[] args) throws Exception {
		// Each run gets a fresh folder under target, so files left by an earlier run are not
		// picked up.
		File folder = Files.createTempDirectory(Files.createDirectories(Path.of("target")), "server").toFile();
		Server server = new Server(folder);
		// Vault and the Economy service are loaded and registered here, before the plug-in is
		// loaded and enabled.
		MemoryEconomy economy = new MemoryEconomy().register(server);
		// The update server holds version 1.0 for resource 63088 only; a POST naming any other id
		// gets a 404 answer.
		UpdateServer updates = new UpdateServer(Map.of("63088", "1.0"));
		File config = new File(folder, "plugins/EnchantGui/config.yml");
		config.getParentFile().mkdirs();
		// The config must exist before loading, so update-url points at the local update server's
		// port.
		Files.writeString(config.toPath(), "update-url: " + updates.url() + "\n");

		Plugin plugin = server.loadPlugin(new PluginDescriptionFile(Example.class.getResourceAsStream("/plugin.yml")));
		server.getPluginManager().enablePlugin(plugin);

		Player player = server.addPlayer("Steve");
		player.permissions.add("enchantgui.enchant");
		// Slot 0 holds the sword, and 1000 money plus 30 levels give the enchanting something to
		// pay with.
		player.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD));
		economy.depositPlayer(player, 1000);
		player.setLevel(30);
		server.dispatchCommand(player, "/enchant");
		Inventory gui = player.getOpenInventory().getTopInventory();
		// The click reads slot 10 of the opened GUI, since getCurrentItem looks up that slot of
		// the clicked inventory.
		server.getPluginManager().callEvent(new InventoryClickEvent(player, gui, 10));
		Inventory view = player.getOpenInventory().getTopInventory();
		System.out.println("view: " + view.getName() + ", first book: " + view.getItem(28).getItemMeta().getLore());
		// The balance, levels, messages and sword enchantments printed below show what this click
		// changed.
		server.getPluginManager().callEvent(new InventoryClickEvent(player, view, 28));

		System.out.println("Steve got: " + player.messages);
		System.out.println("sword: " + player.getInventory().getItem(0).getEnchantments().entrySet().stream()
				.map(entry -> entry.getKey().getName() + " " + entry.getValue()).toList());
		System.out.println("money: " + economy.getBalance(player) + ", levels: " + player.getLevel());
		server.getPluginManager().disablePlugin(plugin);
		// The plug-in is disabled before the update server stops.
		updates.stop();
	}
}
