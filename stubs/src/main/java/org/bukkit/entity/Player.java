// Stand-in of the Bukkit API (see README.md): a player of the console server.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {

    public boolean op;
    public final Set<String> permissions = new HashSet<>();
    public Inventory open;
    private final Inventory inventory = new Inventory(36, getName() + "'s inventory");

    public Player(String name) {
        super(name);
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * As on a real server, the API is for the main thread only.
     */
    public void openInventory(Inventory inventory) {
        if(!Bukkit.isPrimaryThread()) {
            throw new IllegalStateException("Inventory opened off the main thread");
        }
        open = inventory;
        System.out.println("[" + getName() + "] opens " + ChatColor.stripColor(inventory.toString()));
    }

    public void closeInventory() {
        open = null;
    }
}
