/*
 * Builds the icon ItemStacks for the reclaim editing menus and for using a reclaim. Each builder
 * makes an item of a fixed material, fills a title and lore, then writes the meta back with
 * setItemMeta, because getItemMeta hands out a copy. Builders taking a reclaim name read the
 * stored name and permission through Reclaims, which reloads that reclaim's YAML file on every
 * lookup. The text already uses section-sign codes, so nothing here goes through Color.translate.
 */
package com.dalviria.utils;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Items {



    /**
     * Paper icon whose lore shows the stored name and permission between two separator lines, then
     * an action line that repeats the stored name. If the reclaim has no file, getName and
     * getPermission return null, and string concatenation prints that as "null".
     */
    public static ItemStack permissionEdit(String reclaim_name) {
        ItemStack item = new ItemStack(Material.PAPER);
        ItemMeta itemmeta = item.getItemMeta();

        itemmeta.setDisplayName("§aEdit Permission");

        ArrayList<String> lore = new ArrayList<>();

        lore.add("§7§l§m------------------------------");
        lore.add("§3Current name: "+"§b"+Reclaims.getName(reclaim_name));
        lore.add("§3Current permission: "+"§b"+ Reclaims.getPermission(reclaim_name));
        lore.add("§7§l§m------------------------------");
        lore.add("§a✖ §7Left-Click to edit permission node for §b"+Reclaims.getName(reclaim_name)+" §7reclaim.");


        itemmeta.setLore(lore);
        item.setItemMeta(itemmeta);

        return item;
    }
    /**
     * Same layout as permissionEdit but on a painting; only the title and action wording differ.
     */
    public static ItemStack nameEdit(String reclaim_name) {
        ItemStack item = new ItemStack(Material.PAINTING);
        ItemMeta itemmeta = item.getItemMeta();

        itemmeta.setDisplayName("§aEdit Name");

        ArrayList<String> lore = new ArrayList<>();

        lore.add("§7§l§m------------------------------");
        lore.add("§3Current name: "+"§b"+Reclaims.getName(reclaim_name));
        lore.add("§3Current permission: "+"§b"+ Reclaims.getPermission(reclaim_name));
        lore.add("§7§l§m------------------------------");
        lore.add("§a✖ §7Left-Click to edit name for §b"+Reclaims.getName(reclaim_name)+" §7reclaim.");


        itemmeta.setLore(lore);
        item.setItemMeta(itemmeta);

        return item;
    }
    /**
     * Same layout again, on a chest, for the commands action.
     */
    public static ItemStack commandsEdit(String reclaim_name) {
        ItemStack item = new ItemStack(Material.CHEST);
        ItemMeta itemmeta = item.getItemMeta();

        itemmeta.setDisplayName("§aEdit Commands");

        ArrayList<String> lore = new ArrayList<>();

        lore.add("§7§l§m------------------------------");
        lore.add("§3Current name: "+"§b"+Reclaims.getName(reclaim_name));
        lore.add("§3Current permission: "+"§b"+ Reclaims.getPermission(reclaim_name));
        lore.add("§7§l§m------------------------------");
        lore.add("§a✖ §7Left-Click to edit commands for §b"+Reclaims.getName(reclaim_name)+" §7reclaim.");


        itemmeta.setLore(lore);
        item.setItemMeta(itemmeta);

        return item;
    }
    /**
     * Takes no reclaim name and reads no file: a red block whose lore holds only the
     * future-feature notice between separators.
     */
    public static ItemStack Future() {
        ItemStack item = new ItemStack(Material.REDSTONE_BLOCK);
        ItemMeta itemmeta = item.getItemMeta();

        itemmeta.setDisplayName("§c....");

        ArrayList<String> lore = new ArrayList<>();

        lore.add("§7§l§m------------------------------");
        lore.add("§cWill be added in §4§lFuture");
        lore.add("§7§l§m------------------------------");


        itemmeta.setLore(lore);
        item.setItemMeta(itemmeta);

        return item;
    }
    /**
     * Unlike the three edit icons above, the lore holds just the action line, with no separator
     * block or permission.
     */
    public static ItemStack itemsEdit(String reclaim_name) {
        ItemStack item = new ItemStack(Material.MINECART);
        ItemMeta itemmeta = item.getItemMeta();

        itemmeta.setDisplayName("§aEdit Items");

        ArrayList<String> lore = new ArrayList<>();

        lore.add("§a✖ §7Left-Click to edit items for §b"+Reclaims.getName(reclaim_name)+" §7reclaim.");


        itemmeta.setLore(lore);
        item.setItemMeta(itemmeta);

        return item;
    }
    /**
     * Emerald block labelled for saving items; like itemsEdit, it shows the stored name in a
     * single lore line.
     */
    public static ItemStack Save(String reclaim_name) {
        ItemStack item = new ItemStack(Material.EMERALD_BLOCK);
        ItemMeta itemmeta = item.getItemMeta();

        itemmeta.setDisplayName("§aSave Items");

        ArrayList<String> lore = new ArrayList<>();

        lore.add("§a✖ §7Left-Click to save items for §b"+Reclaims.getName(reclaim_name)+" §7reclaim.");


        itemmeta.setLore(lore);
        item.setItemMeta(itemmeta);

        return item;
    }
    /**
     * Uses the given reclaim_name in upper case rather than the stored name, so no file is read.
     * For example, "vip" gives a title ending in VIP.
     */
    public static ItemStack ReclaimBook(String reclaim_name) {
        ItemStack item = new ItemStack(Material.ENCHANTED_BOOK);
        ItemMeta itemmeta = item.getItemMeta();

        itemmeta.setDisplayName("§3§lReclaim§7✖§b"+ reclaim_name.toUpperCase());

        ArrayList<String> lore = new ArrayList<>();

        lore.add("§a✖ §7Left-Click to use §b"+reclaim_name.toUpperCase()+" §7reclaim.");


        itemmeta.setLore(lore);
        item.setItemMeta(itemmeta);

        return item;
    }
}
