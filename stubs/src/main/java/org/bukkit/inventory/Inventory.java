// Stand-in of the Bukkit API (see README.md): a titled row of slots; an AIR item counts as an empty slot.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {

    private final String title;
    private final ItemStack[] slots;

    public Inventory(int size, String title) {
        this.title = title;
        this.slots = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    public void setContents(ItemStack[] items) {
        for(int i = 0; i < slots.length; i++) {
            slots[i] = i < items.length ? items[i] : null;
        }
    }

    /**
     * Puts each item into the first empty slot.
     */
    public void addItem(ItemStack... items) {
        for(ItemStack item : items) {
            int slot = first(null);
            if(!isEmpty(item) && slot >= 0) {
                slots[slot] = item;
            }
        }
    }

    /**
     * Takes out, for each item given, the first item equal to it.
     */
    public void removeItem(ItemStack... items) {
        for(ItemStack item : items) {
            int slot = first(item);
            if(slot >= 0) {
                slots[slot] = null;
            }
        }
    }

    private int first(ItemStack item) {
        for(int i = 0; i < slots.length; i++) {
            if(item == null ? isEmpty(slots[i]) : item.equals(slots[i])) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isEmpty(ItemStack item) {
        return item == null || item.getType() == Material.AIR;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(title);
        for(int i = 0; i < slots.length; i++) {
            if(!isEmpty(slots[i])) {
                text.append("\n  ").append(i).append(": ").append(slots[i]);
            }
        }
        return text.toString();
    }
}
