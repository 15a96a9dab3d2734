/*
 * Sends the plugin's enable and disable banners to the server console and supplies the chat
 * prefix, with '&' codes translated through Color.translate.
 */
package com.dalviria.utils;

import com.dalviria.Reclaim;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Utils {


    public static void sendEnabledMessage() {
        CommandSender console = Bukkit.getConsoleSender();

        console.sendMessage(Color.translate("&7&l&m---------------------------"));
        console.sendMessage(Color.translate("&3Reclaim Plugin &bhas been &aenabled"));
        console.sendMessage(Color.translate("&7&l&m---------------------------"));
    }

    public static void sendDisabledMessage() {
        CommandSender console = Bukkit.getConsoleSender();

        console.sendMessage(Color.translate("&3Reclaim Plugin &bhas been &cdisabled"));
    }



    /**
     * Reads the prefix key from the plugin config on every call, with no caching, so the result
     * always matches the config loaded at that moment.
     */
    public static String getPrefix() {
        return Color.translate(Reclaim.getPlugin.getConfig().getString("prefix"));
    }

}
