package com.dalviria.utils;

import com.dalviria.Reclaim;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds reclaims.yml in the data folder, where each player's used flag is kept. It is created when
 * missing and loaded once, when this is built.
 */
public class ReclaimsFile {

    private static ReclaimsFile instance;

    private File file;
    private YamlConfiguration configuration;

    public ReclaimsFile() {
        instance = this;
        file = new File(Reclaim.getPlugin.getDataFolder(), "reclaims.yml");
        if(!file.exists()) {
            try {
                file.createNewFile();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        configuration = YamlConfiguration.loadConfiguration(file);
    }

    public static ReclaimsFile getInstance() {
        return instance;
    }

    public YamlConfiguration getConfiguration() {
        return configuration;
    }

    public void save() {
        try {
            configuration.save(file);
        }catch (IOException e){
            e.printStackTrace();
        }
    }
}
