// Stand-in of the Bukkit API (see README.md): the plug-in's base class, set up by the console Server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {

    private Server server;
    private File dataFolder;
    private final Map<String, Command> commands = new HashMap<>();
    private YamlConfiguration config;

    /**
     * Called by the server before onEnable, with the contents of plugin.yml.
     */
    @SuppressWarnings("unchecked")
    public void init(Server server, File dataFolder, Map<String, Object> description) {
        this.server = server;
        this.dataFolder = dataFolder;
        Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
        if(declared != null) {
            declared.forEach((name, properties) -> commands.put(name, new Command(properties.get("usage"))));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * Null for a command that plugin.yml doesn't declare.
     */
    public Command getCommand(String name) {
        return commands.get(name);
    }

    /**
     * Loaded once from the data folder's config.yml, with the config.yml resource as its defaults.
     */
    public YamlConfiguration getConfig() {
        if(config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(
                    getClass().getClassLoader().getResourceAsStream("config.yml"), StandardCharsets.UTF_8)));
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch(IOException e) {
            e.printStackTrace();
        }
    }
}
