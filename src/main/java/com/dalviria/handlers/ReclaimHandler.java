/*
 * Drives in-game editing and book claiming of reclaims. The edit menu is recognised again by its
 * title prefix and offers rename, permission change and item editing. Rename and permission clicks
 * close the menu and park a pending value in the shared map. The next chat line from that player
 * consumes that value, rewrites the reclaim's YAML file and reopens the menu on the main thread.
 * The item menu's save button writes the whole inventory to the file's items key, and
 * right-clicking a reclaim book claims the named reclaim.
 */
package com.dalviria.handlers;

import com.dalviria.Reclaim;
import com.dalviria.utils.Items;
import com.dalviria.utils.Reclaims;
import com.dalviria.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ReclaimHandler implements Listener {

    /**
     * Maps a player to a pending edit: the reclaim name for a rename, or the reclaim's current
     * permission node for a permission change; onChat tells them apart by what they match.
     */
    public static Map<Player, String> map;

    public ReclaimHandler(){
        // Each construction registers again and replaces the static map, dropping any pending
        // edits.
        Reclaim.getPlugin.getServer().getPluginManager().registerEvents(this, Reclaim.getPlugin);
        // Chat reads it off the main thread while clicks write it on the main thread.
        map = Collections.synchronizedMap(new HashMap<>());
    }

    public static Inventory reclaimEditInventory(Player player, String reclaim_name) {
        // The title carries the reclaim name after a fixed prefix, which onInventoryClick strips
        // to learn which reclaim is edited.
        Inventory inv = Bukkit.createInventory(null, 54, "§3Reclaim§7: §a" + reclaim_name);
        inv.setItem(19, Items.permissionEdit(reclaim_name));
        inv.setItem(22, Items.nameEdit(reclaim_name));
        inv.setItem(25, Items.Future());
        inv.setItem(40, Items.itemsEdit(reclaim_name));
        return inv;
    }

    public static Inventory reclaimItemsInventory(Player player, String reclaim_name){
        Inventory inv = Bukkit.createInventory(null, 54, "§3Items§7: §a" + reclaim_name);
        // The save button is placed first; setContents below replaces every slot, so it stays only
        // if the stored list puts one there.
        inv.setItem(53, Items.Save(reclaim_name));
        if(Reclaims.getConfiguration(reclaim_name).getString("items") != null){
            List<ItemStack> contents = (List<ItemStack>) Reclaims.getConfiguration(reclaim_name).get("items");
            // Drops the first stored stack equal to a single plain emerald before loading.
            contents.remove(new ItemStack(Material.EMERALD));
            inv.setContents(contents.toArray(new ItemStack[0]));
        }
        return inv;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event){
        Player player = (Player) event.getWhoClicked();
        ItemStack item = event.getCurrentItem();
        // Only named items go further, so clicks on empty slots or plain items are not cancelled
        // here.
        if(item == null || item.getType().equals(Material.AIR)){
            return;
        }
        if(!item.hasItemMeta()){
            return;
        }
        if(!item.getItemMeta().hasDisplayName()){
            return;
        }
        // Named-item clicks in the edit menu are cancelled so its buttons cannot be taken.
        if(event.getInventory().getTitle().contains("§3Reclaim§7: §a")){
            event.setCancelled(true);
        }
        if(event.getInventory().getTitle().contains("§3Items§7: §a")){
            String reclaim_name = event.getInventory().getTitle().replace("§3Items§7: §a", "");
            // The clicked item is compared with a freshly built save button, so type and meta must
            // match exactly.
            if(item.equals(Items.Save(reclaim_name))){
                event.setCancelled(true);
                File file = new File(Reclaims.getDirectory(), reclaim_name.toUpperCase() + ".yml");
                YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
                String reclaims_name = file.getName().replace(".yml", "");
                if(reclaims_name.equalsIgnoreCase(reclaim_name.toUpperCase())){
                    // All slots of the clicked inventory are stored, empty ones included, and the
                    // file is written even if it did not exist yet.
                    ItemStack[] contents = event.getClickedInventory().getContents();
                    config.set("items", contents);
                    player.closeInventory();
                    player.sendMessage(Utils.getPrefix() + "§3Saved §aitems §3for §b" + reclaim_name + " §3reclaim.");
                    try {
                        config.save(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if(event.getInventory().getTitle().contains("§3Reclaim§7: §a")){
            // The clicked material picks the action: PAINTING renames, PAPER changes the
            // permission node, MINECART opens the item menu.
            if(item.getType() == Material.PAINTING){
                // Push old messages out of view before prompting
                for(int i = 0; i < 100; i++){
                    player.sendMessage("");
                }
                player.closeInventory();
                String name = event.getInventory().getTitle().replace("§3Reclaim§7: §a", "");
                // The stripped reclaim name is queued so that onChat can match it against a file
                // name.
                map.put(player, ChatColor.stripColor(name));
                player.sendMessage(Utils.getPrefix() + "§3Enter new name for §b" + ChatColor.stripColor(name) + " §3reclaim.");
            }
            if(item.getType() == Material.PAPER){
                for(int i = 0; i < 100; i++){
                    player.sendMessage("");
                }
                player.closeInventory();
                String name = event.getInventory().getTitle().replace("§3Reclaim§7: §a", "");
                // The current node is queued, not the reclaim name, since onChat finds files by
                // their permission value.
                map.put(player, Reclaims.getPermission(name));
                player.sendMessage(Utils.getPrefix() + "§3Enter new permission node for §b" + ChatColor.stripColor(name) + " §3reclaim.");
            }
            if(item.getType() == Material.MINECART){
                String name = event.getInventory().getTitle().replace("§3Reclaim§7: §a", "");
                player.openInventory(reclaimItemsInventory(player, name));
            }
        }
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event){
        Player player = event.getPlayer();
        String name;
        // If the player is pending but no file matches, the message is still cancelled and the
        // entry stays.
        if(map.containsKey(player)){
            event.setCancelled(true);
            for(File file : Reclaims.getDirectory().listFiles()){
                YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
                String reclaim_name = file.getName().replace(".yml", "");
                // For each file a name match is tried before a permission match. The whole
                // value must match, so a pending value "KIT2" does not match a file named KIT.
                if(map.get(player).equals(reclaim_name)){
                    // A name that is too long returns before map.remove, so the player stays
                    // pending and the next line is tried again.
                    if(event.getMessage().length() > 16){
                        player.sendMessage(Utils.getPrefix() + "§bMax characters for reclaim name is 16");
                        return;
                    }
                    name = map.get(player);
                    // Only the name key inside the file changes; the file keeps its own name, so
                    // the menu reopens under the old name.
                    config.set("name", event.getMessage());
                    try {
                        config.save(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Chat comes in off the main thread, so the menu opens in a task on it.
                    Bukkit.getScheduler().runTask(Reclaim.getPlugin, () -> player.openInventory(ReclaimHandler.reclaimEditInventory(player, name.toUpperCase())));
                    map.remove(player);
                    return;
                }
                // If several files share the node, only the first one listed is changed.
                if(map.get(player).equals(config.getString("permission"))){
                    config.set("permission", event.getMessage());
                    try {
                        config.save(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The value just set contains the message, so the menu reopens for this
                    // reclaim, again through a main-thread task.
                    if(config.getString("permission").contains(event.getMessage())){
                        Bukkit.getScheduler().runTask(Reclaim.getPlugin, () -> player.openInventory(ReclaimHandler.reclaimEditInventory(player, reclaim_name.toUpperCase())));
                    }
                    map.remove(player);
                    return;
                }
            }
        }
    }


    /**
     * A right-click with a reclaim book claims the reclaim named after the display-name prefix.
     * Unlike the no-argument command, it neither checks nor sets the used flag.
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event){
        Player player = event.getPlayer();
        Action action = event.getAction();
        ItemStack item = event.getItem();
        if(item == null || item.getType().equals(Material.AIR)){
            return;
        }
        if(!item.hasItemMeta()){
            return;
        }
        if(!item.getItemMeta().hasDisplayName()){
            return;
        }
        if(action.equals(Action.RIGHT_CLICK_AIR) || action.equals(Action.RIGHT_CLICK_BLOCK)){
            if(item.getType() == Material.ENCHANTED_BOOK && item.getItemMeta().getDisplayName().contains("§3§lReclaim§7✖§b")){
                String reclaim_name = item.getItemMeta().getDisplayName().replace("§3§lReclaim§7✖§b", "");
                Reclaims.Reclaim(reclaim_name, player);
                // Removes a book equal to a freshly built one of that name; a book whose meta
                // differs is left in place.
                player.getInventory().removeItem(Items.ReclaimBook(reclaim_name));
            }

        }
    }

}
