// Stand-in of the Bukkit API (see README.md): colour codes in the '§' form.
package org.bukkit;

public class ChatColor {

    private static final String CODES = "0123456789abcdefklmnorx";

    public static String translateAlternateColorCodes(char code, String text) {
        char[] chars = text.toCharArray();
        for(int i = 0; i < chars.length - 1; i++) {
            if(chars[i] == code && CODES.indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = '§';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    /**
     * A null text throws here, where Bukkit's stripColor returns null.
     */
    public static String stripColor(String text) {
        return text.replaceAll("(?i)§[" + CODES + "]", "");
    }
}
