// Stand-in of the Bukkit server (see README.md): a tiny console host that enables the plug-in named by
// plugin.yml and turns each typed line into a command, a click, a chat line or a right-click of a player.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final CommandSender console = new CommandSender("CONSOLE");
    private final Map<String, Player> players = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final Thread mainThread = Thread.currentThread();
    public JavaPlugin plugin;

    public Server() {
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Creates the plugins folder under the given folder, then plugin.yml's main class with its data
     * folder plugins/<name>/, registers the commands that plugin.yml declares and enables the plug-in.
     */
    public void load(File folder) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        File plugins = new File(folder, "plugins");
        plugins.mkdirs();
        plugin.init(this, new File(plugins, (String) description.get("name")), description);
        plugin.onEnable();
    }

    /**
     * A player is created on first mention: not op, no permissions, an empty inventory.
     */
    public Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    /**
     * Runs one typed line, then the tasks scheduled meanwhile as the next tick; README.md lists the forms.
     */
    public void run(String line) {
        try {
            act(line);
        } finally {
            scheduler.tick();
        }
    }

    private void act(String line) {
        String[] words = line.trim().split(" +");
        if(words[0].startsWith("/")) {
            command(console, words, 0);
            return;
        }
        if(words[1].startsWith("/")) {
            command(player(words[0]), words, 1);
            return;
        }
        Player player = player(words[1]);
        Inventory open = player.open;
        switch(words[0]) {
            case "op":
                player.op = true;
                break;
            case "perm":
                player.permissions.add(words[2]);
                break;
            case "put":
                open.setItem(Integer.parseInt(words[2]), new ItemStack(Material.valueOf(words[3].toUpperCase()),
                        words.length > 4 ? Integer.parseInt(words[4]) : 1));
                break;
            case "click":
                pluginManager.callEvent(new InventoryClickEvent(player, open.getItem(Integer.parseInt(words[2])), open, open));
                break;
            case "chat":
                // Chat comes in on a thread of its own, as on a real server.
                AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, line.trim().split(" +", 3)[2]);
                Thread thread = new Thread(() -> pluginManager.callEvent(chat), "chat");
                thread.start();
                try {
                    thread.join();
                } catch(InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                if(!chat.isCancelled()) {
                    Bukkit.broadcastMessage("<" + player.getName() + "> " + chat.getMessage());
                }
                break;
            case "use":
                ItemStack item = player.getInventory().getItem(Integer.parseInt(words[2]));
                pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item));
                break;
            case "inv":
                System.out.println(ChatColor.stripColor(player.getInventory().toString()));
                break;
            default:
                console.sendMessage("Unknown line: " + line);
        }
    }

    private void command(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        Command command = plugin.getCommand(label);
        if(command == null) {
            sender.sendMessage("Unknown command: " + label);
            return;
        }
        command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
    }

    /**
     * Enables the plug-in in the working folder, runs each line of the input until "stop" or its end,
     * then disables the plug-in.
     */
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Server server = new Server();
        server.load(new File("."));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for(String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            System.out.println("> " + line);
            try {
                if(!line.trim().isEmpty()) {
                    server.run(line);
                }
            } catch(RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.plugin.onDisable();
    }
}
