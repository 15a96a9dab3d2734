// Stand-in of the Bukkit API (see README.md): the item types that the plug-in, the README and the tests use.
package org.bukkit;

public enum Material {
    AIR, BREAD, CHEST, DIAMOND, EMERALD, EMERALD_BLOCK, ENCHANTED_BOOK, MINECART, PAINTING, PAPER, REDSTONE_BLOCK
}
