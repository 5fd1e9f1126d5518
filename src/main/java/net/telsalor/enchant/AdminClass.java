/*
 * Handles two commands that both route to this executor. enchantgui reload reloads the main
 * config, the message prefix and Enchantments.yml; enchant opens the enchanting GUI for the sender
 * or for a named online player. Each branch checks its permission first. Each GUI opening
 * refreshes the player's entry in reader.itemList before EnchantTable.openEnchantGui runs.
 * Returning false makes the server print the command's usage text.
 */
package net.telsalor.enchant;

import config.configvalue;

import event.EnchantTable;

import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;

import setup.reader;

public class AdminClass implements CommandExecutor{
	
	public String mainCommand = "enchantgui";
	public String enchant = "enchant";

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Command names are matched case-insensitively against the two public fields, which
		// EnchantGui also uses to register this executor.
		if(cmd.getName().equalsIgnoreCase(mainCommand)) {
			if(!sender.hasPermission("enchantgui.reload")) {
				sender.sendMessage(configvalue.noPermission());
				return false;
			}
			if(args.length <= 0) {
				sender.sendMessage(ChatColor.GOLD + "/enchantgui reload : reload the config.");
				return true;
			}
			// Subcommands match case-sensitively, so only lowercase reload is accepted.
			switch(args[0]) {
			case "reload":
				//reload the config                      
				configvalue.pl.reloadConfig();
				EnchantGui.getMain().setPrefix();
				try {                        
					// Enchantments.yml is reloaded after the main config and prefix. A load
					// failure is logged and told to the sender instead of the success message.
					configvalue.enchantments.load(configvalue.enchantmentsFile);                                              
				} catch (IOException | InvalidConfigurationException e) {                        
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Failed to reload Enchantments.yml!");                     
				e.printStackTrace();
					sender.sendMessage(EnchantGui.getPrefix() + ChatColor.RED + "Failed to reload Enchantments.yml!");
					return true;}                                  
				sender.sendMessage(EnchantGui.getPrefix() + ChatColor.GREEN + "Reloaded Config.");                 
				return true;			
			}
			// An unknown subcommand gets this error and then falls out of the block. The enchant
			// check below does not match this command, so the method returns false.
			sender.sendMessage(EnchantGui.getPrefix() + ChatColor.RED + "Invalid Subcommand!");
		}
		if(cmd.getName().equalsIgnoreCase(enchant)) {
			// With a target name, only the others permission is checked and the sender need not be
			// a player, so the console can open a GUI for an online player.
			if(args.length > 0) {
				if(!sender.hasPermission("enchantgui.enchant.others")) {
					sender.sendMessage(configvalue.noPermission());
					return true;
				}
				Player target = Bukkit.getPlayer(args[0]);
				if(target==null) {
					sender.sendMessage(ChatColor.RED + args[0] + " is not online!");
					return true;
				}
				sender.sendMessage(ChatColor.GREEN + "You have opened an enchant gui for " + target.getName() + ".");
				// The snapshot is taken just before opening, so reader.itemList holds the target's
				// current unstackable items when the GUI appears.
				reader.readInv(target);
				EnchantTable.openEnchantGui(target);	
				return true;
			}
			if(!sender.hasPermission("enchantgui.enchant")) {
				sender.sendMessage(configvalue.noPermission());
				return true;
			}			
			// Without arguments the sender must be a player for this cast; others get the usage line.
			if(!(sender instanceof Player)) {
				return false;
			}
			Player player = (Player) sender;
			reader.readInv(player);
			EnchantTable.openEnchantGui(player);
			return true;
		}
		return false;
	}

}
