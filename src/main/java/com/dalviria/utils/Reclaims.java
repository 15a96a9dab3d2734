/*
 * Stores each reclaim as its own YAML file in a Reclaims folder under the plugin data folder, and
 * creates, reads, edits, deletes and claims those files. Each method maps a name to its file
 * through reclaimFile and reloads it from disk, so the static Directory is the only state kept in
 * memory. A Reclaims instance must be constructed before any static method runs, since reclaimFile
 * dereferences Directory and would otherwise throw NullPointerException. Reclaim broadcasts a
 * configured message and then gives the stored items to the player.
 */
package com.dalviria.utils;

import com.dalviria.Reclaim;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Reclaims {
    public static File Directory;


    /**
     * Each construction reassigns the shared static folder; the folder itself is not created here.
     */
    public Reclaims() {
        Directory = new File(Reclaim.getPlugin.getDataFolder(), "Reclaims");
    }


    /**
     * The file gets the name as typed and a permission built from its lower-case form. For
     * example, "Vip" yields VIP.yml with name Vip and permission reclaim.vip. On an IOException
     * the stack trace is printed and the player gets no confirmation.
     */
    public static void addReclaim(String name, Player player) {

        if(hasData(name)) {
            player.sendMessage(Utils.getPrefix() + "§3Reclaim §b"+ name.toUpperCase() + " §3already exists.");
            return;
        }

        File file = reclaimFile(name);

        if(!file.exists()) {

            try {
                file.createNewFile();
                YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);

                configuration.set("name", name);
                configuration.set("permission", "reclaim."+name.toLowerCase());

                configuration.save(file);

            }catch (IOException e){
                e.printStackTrace();
                return;
            }

            player.sendMessage(Utils.getPrefix() + "§3Reclaim §b"+ name.toUpperCase() + " §3has been added.");

        }
    }

    public static File getFile(String reclaim_name) {
        return reclaimFile(reclaim_name);
    }
    public static YamlConfiguration getConfiguration(String reclaim_name) {
        return YamlConfiguration.loadConfiguration(reclaimFile(reclaim_name));
    }
    public static String getName(String reclaim_name) {
        File file = reclaimFile(reclaim_name);

        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);

        return configuration.getString("name");
    }
    public static String getPermission(String reclaim_name) {
        File file = reclaimFile(reclaim_name);

        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);

        return configuration.getString("permission");
    }
    public static void setName(String reclaim_name, String newname) {
        File file = reclaimFile(reclaim_name);

        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);

        configuration.set("name", newname);

        try {
            configuration.save(file);
        }catch (IOException e){
            e.printStackTrace();
        }
    }
    public static void setPermission(String reclaim_name, String newperm) {
        File file = reclaimFile(reclaim_name);

        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);

        configuration.set("permission", newperm);

        try {
            configuration.save(file);
        }catch (IOException e){
            e.printStackTrace();
        }
    }
    public static boolean hasData(String name) {
        File file = reclaimFile(name);
        if (file.exists())
            return true;

        return false;
    }


    /**
     * Reads the display name from the file and fills the $prefix, $player and $reclaim_name
     * placeholders of the configured broadcast before sending it to everyone.
     */
    public static void Reclaim(String reclaim_name, Player player) {

        File file = reclaimFile(reclaim_name);
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);
        String name = configuration.getString("name");
        String tobc = Color.translate(Reclaim.getPlugin.getConfig().getString("broadcast")
                .replace("$prefix", Utils.getPrefix())
                .replace("$player", player.getName())
                .replace("$reclaim_name",name));
        Bukkit.broadcastMessage(tobc);
        // Items are handed out only when an items entry exists. The list is cast without a type
        // check, its last entry is turned into air, and null slots are skipped. The list comes
        // from a fresh load, so the change to the last entry is never written back to the file.
        if (getConfiguration(reclaim_name).getString("items") != null) {
            List<ItemStack> contents = (List<ItemStack>) getConfiguration(reclaim_name).get("items");
            contents.get(contents.size() - 1).setType(Material.AIR);
            for (ItemStack item : contents) {
                if (item != null) player.getInventory().addItem(item);
            }

        }



    }
    public static void removeReclaim(String name, Player player) {
        if(!hasData(name)) {
            player.sendMessage(Utils.getPrefix() + "§3Reclaim §b"+ name.toUpperCase() + " §3doesn't exists.");
            return;
        }
        File file = reclaimFile(name);
        file.delete();

        player.sendMessage(Utils.getPrefix() + "§3Reclaim §b"+ name.toUpperCase() + " §3has been removed.");
    }






    public static File getDirectory() {
        return Directory;
    }

    /**
     * Upper-cases the name, appends .yml, then compares canonical paths so that a name resolving
     * outside the folder is refused. For example, "vip" maps to Reclaims/VIP.yml, while
     * "../config" resolves into the parent folder and throws IllegalArgumentException. The
     * trailing separator on base also rejects sibling folders whose names merely start with
     * Reclaims.
     */
    private static File reclaimFile(String reclaim_name) {
        File file = new File(Directory, reclaim_name.toUpperCase() + ".yml");
        try {
            String base = Directory.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(base)) {
                throw new IllegalArgumentException("Invalid reclaim name: " + reclaim_name);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid reclaim name: " + reclaim_name, e);
        }
        return file;
    }

}
