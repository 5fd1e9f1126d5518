// Stand-in for Bukkit's PluginManager: the loaded plug-ins, which are enabled, and their event handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private record Handler(Plugin plugin, Listener listener, Method method) {
	}

	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Set<Plugin> enabled = new HashSet<>();
	private final List<Handler> handlers = new ArrayList<>();

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getDescription().getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Collection<Plugin> getPlugins() {
		return plugins.values();
	}

	public boolean isPluginEnabled(Plugin plugin) {
		return enabled.contains(plugin);
	}

	/** Calls onEnable; a plug-in that throws from it is disabled, as a server does. */
	public void enablePlugin(Plugin plugin) {
		if (enabled.add(plugin)) {
			try {
				plugin.onEnable();
			} catch (Throwable e) {
				e.printStackTrace();
				disablePlugin(plugin);
			}
		}
	}

	/** Calls onDisable and stops the plug-in's listeners. */
	public void disablePlugin(Plugin plugin) {
		if (enabled.remove(plugin)) {
			// An exception from onDisable escapes and keeps the handlers, while Bukkit logs it.
			plugin.onDisable();
			handlers.removeIf(handler -> handler.plugin() == plugin);
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Handlers run in registration and getMethods order, which is unspecified, while Bukkit
		// sorts them by priority.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	/** Hands the event to each handler that takes its type; a handler that throws is reported, as a server does. */
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<>(handlers)) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
