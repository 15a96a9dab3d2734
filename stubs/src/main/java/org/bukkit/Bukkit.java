// Stand-in of the Bukkit API (see README.md): the static calls go to the running console Server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {

    static Server server;

    public static Inventory createInventory(Object owner, int size, String title) {
        return new Inventory(size, title);
    }

    public static void broadcastMessage(String message) {
        server.console.sendMessage(message);
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    public static boolean isPrimaryThread() {
        return Thread.currentThread() == server.mainThread;
    }
}
