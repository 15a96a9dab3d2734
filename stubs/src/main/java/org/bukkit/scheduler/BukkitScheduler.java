// Stand-in of the Bukkit API (see README.md): a task waits for the console server's next tick, on its main thread.
package org.bukkit.scheduler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public void runTask(JavaPlugin plugin, Runnable task) {
        tasks.add(task);
    }

    /**
     * Runs the tasks waiting, in the order they were given.
     */
    public void tick() {
        for(Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
    }
}
