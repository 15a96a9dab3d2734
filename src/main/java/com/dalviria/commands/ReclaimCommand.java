/*
 * Handles /reclaim, for players only. With no arguments, a holder of reclaims.use claims a
 * reclaim. A non-op gets the first reclaim file whose permission node they hold, only once, and
 * that use is recorded as a per-player flag in the shared ReclaimsFile store. An op instead
 * receives one reclaim book per file. With arguments, only ops may add, remove, edit or claim a
 * reclaim by name, or set a player's used flag; reclaim and player names are upper-cased in keys.
 */
package com.dalviria.commands;

import com.dalviria.Reclaim;
import com.dalviria.handlers.ReclaimHandler;
import com.dalviria.utils.Items;
import com.dalviria.utils.Reclaims;
import com.dalviria.utils.ReclaimsFile;
import com.dalviria.utils.Utils;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ReclaimCommand implements CommandExecutor {

    public ReclaimCommand(){
        // Binds this executor to the reclaim command, so Reclaim.getPlugin must already be set.
        Reclaim.getPlugin.getCommand("reclaim").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Consoles and command blocks are refused, since every branch needs a player's inventory
        // or name.
        if(!(sender instanceof Player)){
            sender.sendMessage("§cThis is for player use only");
            return true;
        }
        Player player = (Player) sender;
        if(args.length == 0){
            if(player.hasPermission("reclaims.use")){
                if(!player.isOp()){
                    // Files are tried in the order listFiles returns them. The first whose
                    // permission node the player holds wins, and if none matches the command ends
                    // with no message.
                    for(File file : Reclaims.getDirectory().listFiles()){
                        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
                        String reclaim_name = file.getName().replace(".yml", "");
                        if(player.hasPermission(config.getString("permission"))){
                            // The flag is per player, not per reclaim, so one claim of any reclaim
                            // blocks all others until an op clears it, e.g. key
                            // reclaims.STEVE.used.
                            if(ReclaimsFile.getInstance().getConfiguration().getBoolean("reclaims." + player.getName().toUpperCase() + ".used")){
                                player.sendMessage(Utils.getPrefix() + "§3You §bhave already used §3reclaim §bthis map.");
                                return true;
                            }
                            Reclaims.Reclaim(reclaim_name, player);
                            // Marked used after Reclaims.Reclaim runs, and written to disk at
                            // once.
                            ReclaimsFile.getInstance().getConfiguration().set("reclaims." + player.getName().toUpperCase() + ".used", true);
                            ReclaimsFile.getInstance().save();
                            return true;
                        }
                    }
                    return true;
                }
                // Ops skip the flag and get one reclaim book per file, named by the file name
                // without .yml; right-clicking a book claims it in ReclaimHandler.
                for(File file : Reclaims.getDirectory().listFiles()){
                    String reclaim_name = file.getName().replace(".yml", "");
                    player.getInventory().addItem(Items.ReclaimBook(reclaim_name));
                }
                return true;
            }
            player.sendMessage(Utils.getPrefix() + "§cYou don't have nothing to reclaim");
            return true;
        }
        if(args.length > 0 && !player.isOp()){
            player.sendMessage(Utils.getPrefix() + "§cYou don't have §4perms §cfor this");
            return true;
        }
        // A lone argument, set included, gets the help list.
        if(args.length == 0 || args.length == 1){
            sendUsage(player);
            return true;
        }
        if(args.length == 1 && args[0].equalsIgnoreCase("set")){
            player.sendMessage(Utils.getPrefix() + "§3Please use §b/reclaim set §3<player> <true:false>");
            return true;
        }
        if(args.length == 2){
            if(args[0].equalsIgnoreCase("add")){
                // Reclaim names are upper-cased before use, so add KIT and add kit target the same
                // reclaim.
                if(args[1].length() > 16){
                    player.sendMessage(Utils.getPrefix() + "§3Max characters for reclaim name is 16");
                    return true;
                }
               Reclaims.addReclaim(args[1].toUpperCase(), player);
               return true;
            }
            if(args[0].equalsIgnoreCase("remove")){
                if(args[1].length() > 16){
                    player.sendMessage(Utils.getPrefix() + "§bMax characters for reclaim name is 16");
                    return true;
                }
                Reclaims.removeReclaim(args[1].toUpperCase(), player);
                return true;
            }
            if(args[0].equalsIgnoreCase("edit")){
                if(args[1].length() > 16){
                    player.sendMessage(Utils.getPrefix() + "§bMax characters for reclaim name is 16");
                    return true;
                }
                // Edit and claim need existing reclaim data; add and remove leave that check to
                // Reclaims.
                if(!Reclaims.hasData(args[1].toUpperCase())){
                    player.sendMessage(Utils.getPrefix() + "§3Reclaim §b" + args[1].toUpperCase() + " §3doesn't exists.");
                    return true;
                }
                player.openInventory(ReclaimHandler.reclaimEditInventory(player, args[1].toUpperCase()));
                return true;
            }
            if(args[0].equalsIgnoreCase("claim")){
                if(args[1].length() > 16){
                    player.sendMessage(Utils.getPrefix() + "§bMax characters for reclaim name is 16");
                    return true;
                }
                if(!Reclaims.hasData(args[1].toUpperCase())){
                    player.sendMessage(Utils.getPrefix() + "§3Reclaim §b" + args[1].toUpperCase() + " §3doesn't exists.");
                    return true;
                }
                // A claim by an op hands out the reclaim without reading or setting the used flag.
                Reclaims.Reclaim(args[1].toUpperCase(), player);
                return true;
            }
            if(args[0].equalsIgnoreCase("set")){
                // With only a player name, set reports whether that player has an entry and
                // otherwise repeats the usage.
                if(!isInData(args[1])){
                    player.sendMessage(Utils.getPrefix() + "§3That §bplayer doesn't have §3data.");
                    return true;
                }
                player.sendMessage(Utils.getPrefix() + "§3Please use §b/reclaim set §3<player> <true:false>");
                return true;
            }
        }
        if(args.length == 3){
            // Three arguments write reclaims.<args[1] upper-cased>.used from the third word, true
            // or false with case ignored; the first word is not compared.
            if(args[2].equalsIgnoreCase("true")){
                ReclaimsFile.getInstance().getConfiguration().set("reclaims." + args[1].toUpperCase() + ".used", true);
                ReclaimsFile.getInstance().save();
                player.sendMessage(Utils.getPrefix() + "§3You §bhave set reclaim use of §3" + args[1].toUpperCase() + " §bto true.");
                return true;
            }
            if(args[2].equalsIgnoreCase("false")){
                ReclaimsFile.getInstance().getConfiguration().set("reclaims." + args[1].toUpperCase() + ".used", false);
                player.sendMessage(Utils.getPrefix() + "§3You §bhave set reclaim use of §3" + args[1].toUpperCase() + " §bto false.");
                ReclaimsFile.getInstance().save();
                return true;
            }

        }
        // Returning false makes Bukkit print the command's usage from plugin.yml.
        return false;
    }

    /**
     * True when the reclaims section exists and holds the upper-cased name as a key, e.g. Steve
     * matches STEVE; a missing section gives false.
     */
    public boolean isInData(String player) {
        ConfigurationSection section = ReclaimsFile.getInstance().getConfiguration().getConfigurationSection("reclaims");
        if(section != null && section.contains(player.toUpperCase())){
            return true;
        }
        return false;
    }

    /**
     * Sends the op help list, with a blank line between the reclaim commands and set.
     */
    public void sendUsage(Player player) {
        player.sendMessage("§7§l§m---------------------------");
        player.sendMessage("§3§lReclaims Help§7:");
        player.sendMessage("§b/reclaim add §3<reclaim_name>");
        player.sendMessage("§b/reclaim remove §3<reclaim_name>");
        player.sendMessage("§b/reclaim edit §3<reclaim_name>");
        player.sendMessage("§b/reclaim claim §3<reclaim_name>");
        player.sendMessage("");
        player.sendMessage("§b/reclaim set §3<player> <true:false>");
        player.sendMessage("§7§l§m---------------------------");
    }
}
