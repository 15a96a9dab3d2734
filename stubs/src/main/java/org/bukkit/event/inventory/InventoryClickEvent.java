// Stand-in of the Bukkit API (see README.md): a player clicks a slot of an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final Player whoClicked;
    private final ItemStack currentItem;
    private final Inventory inventory;
    private final Inventory clickedInventory;
    /**
     * Nothing reads this flag, so cancelling changes nothing here; in Bukkit it keeps the clicked
     * item in place.
     */
    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, ItemStack currentItem, Inventory inventory, Inventory clickedInventory) {
        this.whoClicked = whoClicked;
        this.currentItem = currentItem;
        this.inventory = inventory;
        this.clickedInventory = clickedInventory;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
