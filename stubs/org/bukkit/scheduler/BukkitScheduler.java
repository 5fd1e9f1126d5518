// Stand-in for Bukkit's scheduler: a task runs once the host has advanced that many ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private record Task(long due, Runnable runnable) {
	}

	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private int lastTaskId;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Task(currentTick + delay, task));
		return ++lastTaskId;
	}

	/** Advances the server by that many ticks, running the tasks that fall due. */
	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			currentTick++;
			for (Task task : new ArrayList<>(tasks)) {
				if (task.due() <= currentTick) {
					tasks.remove(task);
					// A throwing task ends tick here, while Bukkit logs it and runs the rest.
					task.runnable().run();
				}
			}
		}
	}
}
