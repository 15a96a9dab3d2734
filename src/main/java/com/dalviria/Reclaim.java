/*
 * Bootstraps the plugin: on enable it publishes itself in a static field, creates the data folders
 * and stores, registers the listener and the /reclaim executor, then writes default config values.
 */
package com.dalviria;

import com.dalviria.commands.ReclaimCommand;
import com.dalviria.handlers.ReclaimHandler;
import com.dalviria.utils.Reclaims;
import com.dalviria.utils.ReclaimsFile;
import com.dalviria.utils.Utils;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class Reclaim extends JavaPlugin {

    public static Reclaim getPlugin;

    @Override
    public void onEnable() {
        // Must come first, because the command and listener constructors reach the server through
        // this field.
        getPlugin = this;
        Utils.sendEnabledMessage();

        registerFiles();
        registerListeners();
        registerCommands();

        getConfig().options().copyDefaults(true);
        saveConfig();

    }

    @Override
    public void onDisable() {
        Utils.sendDisabledMessage();
    }

    public void registerListeners() {
        new ReclaimHandler();
    }

    public void registerCommands() {
        new ReclaimCommand();
    }

    public void registerFiles() {
        new Reclaims();
        if(!getDataFolder().exists()){
            getDataFolder().mkdir();
        }
        File data = new File(getDataFolder(), "Reclaims");
        // Created only when absent, after the data folder it sits in.
        if(!data.exists()){
            data.mkdir();
        }
        new ReclaimsFile();
    }


}
