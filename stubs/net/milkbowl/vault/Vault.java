// Stand-in for the Vault plug-in: present in the PluginManager when a run loads it.
package net.milkbowl.vault;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
}
