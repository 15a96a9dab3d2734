// Stand-in of the Bukkit API (see README.md): an item is a type, an amount and its meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private Material type;
    private final int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public boolean hasItemMeta() {
        return !meta.equals(new ItemMeta());
    }

    public ItemMeta getItemMeta() {
        return meta.copy();
    }

    public void setItemMeta(ItemMeta meta) {
        // A null meta throws NullPointerException in this stub, unlike Bukkit, where null clears
        // the item's meta.
        this.meta = meta.copy();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && type == ((ItemStack) other).type
                && amount == ((ItemStack) other).amount && meta.equals(((ItemStack) other).meta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    @Override
    public String toString() {
        return type + " x" + amount + meta;
    }
}
