/*
 * Converts '&'-prefixed color codes in text into the section-sign form that Minecraft chat
 * displays.
 */
package com.dalviria.utils;

import org.bukkit.ChatColor;

public class Color {


    public static String translate(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

}
