/*
 * Starts the plug-in on a new console server in a temporary folder before each test and drives it
 * only through typed lines: commands, menu clicks, chat, item use and grants. It then checks the
 * messages each sender received and the YAML files under plugins/Reclaim. Each test begins with
 * admin made op, while other players appear on first mention with no permissions. Saved items are
 * read back from Reclaims/<NAME>.yml and used flags from reclaims.yml, so the assertions check
 * what reached disk.
 */
package com.dalviria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plug-in the way the console server does and acts through its typed lines.
 */
class ReclaimTest {

    /**
     * JUnit gives each test a new empty folder, so files left by one test never reach another.
     */
    @TempDir
    File folder;
    /**
     * The plug-in's data folder; it only points at real files after enable has loaded the server.
     */
    File data;
    Server server;
    Player admin;

    /**
     * The Server constructor registers itself for the static Bukkit calls, so it has to exist
     * before load enables the plug-in.
     */
    @BeforeEach
    void enable() throws ReflectiveOperationException {
        server = new Server();
        server.load(folder);
        data = new File(folder, "plugins/Reclaim");
        admin = server.player("admin");
        // Op passes every hasPermission check with no permission set, and the argument forms of
        // /reclaim need it (see argumentsNeedOp).
        run("op admin");
    }

    /**
     * Each line is followed by a scheduler tick, so a later line sees the tasks scheduled by an
     * earlier one.
     */
    private void run(String... lines) {
        for(String line : lines) {
            server.run(line);
        }
    }

    /**
     * Latest message with colour codes removed; throws if the sender has received none.
     */
    private static String last(CommandSender sender) {
        return ChatColor.stripColor(sender.messages.get(sender.messages.size() - 1));
    }

    /**
     * Reads the file fresh on each call; a missing file gives an empty configuration, so getString
     * then returns null.
     */
    private YamlConfiguration reclaim(String name) {
        return YamlConfiguration.loadConfiguration(new File(data, "Reclaims/" + name + ".yml"));
    }

    /**
     * Adds KIT, opens its menu, clicks the minecart in slot 40 to reach the item editor, puts 5
     * diamonds in slot 0 and clicks slot 53 to save.
     */
    private void addWithItems() {
        run("admin /reclaim add kit", "admin /reclaim edit kit", "click admin 40", "put admin 0 DIAMOND 5", "click admin 53");
    }

    @Test
    void enableCreatesFilesAndDisableSaysSo() {
        assertTrue(new File(data, "Reclaims").isDirectory());
        assertTrue(new File(data, "reclaims.yml").isFile());
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(data, "config.yml"));
        // The prefix is stored with & codes, not in the § form.
        assertEquals("&7[&3Reclaim&7] ", config.getString("prefix"));
        assertTrue(config.getString("broadcast").startsWith("$prefix"));
        // The enable notice is the console's second message, not its first.
        assertEquals("Reclaim Plugin has been enabled", ChatColor.stripColor(server.console.messages.get(1)));
        server.plugin.onDisable();
        assertEquals("Reclaim Plugin has been disabled", last(server.console));
    }

    @Test
    void consoleIsRefused() {
        // A line that starts with / is sent by the console.
        run("/reclaim");
        assertEquals("This is for player use only", last(server.console));
    }

    @Test
    void addCreatesTheFileOnce() {
        run("admin /reclaim add kit");
        // A single message shows that add replied once and sent nothing else.
        assertEquals(1, admin.messages.size());
        assertEquals("[Reclaim] Reclaim KIT has been added.", last(admin));
        assertEquals("KIT", reclaim("KIT").getString("name"));
        assertEquals("reclaim.kit", reclaim("KIT").getString("permission"));
        // Names are upper-cased, so Kit clashes with KIT.
        run("admin /reclaim add Kit");
        assertEquals("[Reclaim] Reclaim KIT already exists.", last(admin));
        // 17 characters, one past the limit; the count below shows that neither refused add wrote
        // a file.
        run("admin /reclaim add abcdefghijklmnopq");
        assertEquals("[Reclaim] Max characters for reclaim name is 16", last(admin));
        assertEquals(1, new File(data, "Reclaims").list().length);
    }

    @Test
    void removeDeletesTheFile() {
        run("admin /reclaim add kit", "admin /reclaim remove kit");
        assertEquals("[Reclaim] Reclaim KIT has been removed.", last(admin));
        assertFalse(new File(data, "Reclaims/KIT.yml").exists());
        run("admin /reclaim remove kit");
        assertEquals("[Reclaim] Reclaim KIT doesn't exists.", last(admin));
    }

    @Test
    void editOpensTheMenu() {
        run("admin /reclaim edit kit");
        assertEquals("[Reclaim] Reclaim KIT doesn't exists.", last(admin));
        // A missing reclaim opens no menu.
        assertNull(admin.open);
        run("admin /reclaim add kit", "admin /reclaim edit kit");
        // The title carries the upper-cased name; slots 19, 22, 25 and 40 hold the menu's buttons.
        assertEquals("§3Reclaim§7: §aKIT", admin.open.getTitle());
        assertEquals(Material.PAPER, admin.open.getItem(19).getType());
        assertEquals(Material.PAINTING, admin.open.getItem(22).getType());
        assertEquals(Material.REDSTONE_BLOCK, admin.open.getItem(25).getType());
        assertEquals(Material.MINECART, admin.open.getItem(40).getType());
        // Edit sends no message of its own, so the latest one is still add's.
        assertEquals("[Reclaim] Reclaim KIT has been added.", last(admin));
    }

    @Test
    void savedItemsAreKeptAndShownAgain() {
        run("admin /reclaim add kit", "admin /reclaim edit kit", "click admin 40");
        assertEquals("§3Items§7: §aKIT", admin.open.getTitle());
        run("put admin 0 DIAMOND 5", "click admin 53");
        assertEquals("[Reclaim] Saved items for KIT reclaim.", last(admin));
        assertNull(admin.open);
        // All 54 slots are stored, empty ones included, so a list index equals its slot.
        List<?> items = (List<?>) reclaim("KIT").get("items");
        assertEquals(new ItemStack(Material.DIAMOND, 5), items.get(0));
        assertEquals(54, items.size());
        run("admin /reclaim edit kit", "click admin 40");
        assertEquals(new ItemStack(Material.DIAMOND, 5), admin.open.getItem(0));
        assertEquals(Material.EMERALD_BLOCK, admin.open.getItem(53).getType());
    }

    @Test
    void chatEditsChangeTheOpenedReclaim() {
        // KIT2 is opened last, so the pending edits must go to it and not to KIT; the painting in
        // slot 22 asks for a name in chat and closes the menu.
        run("admin /reclaim add kit", "admin /reclaim add kit2", "admin /reclaim edit kit2", "click admin 22");
        assertEquals("[Reclaim] Enter new name for KIT2 reclaim.", last(admin));
        assertNull(admin.open);
        // The refused name leaves the edit pending, which is why the next chat line becomes the
        // name.
        run("chat admin a-name-over-16-chars");
        assertEquals("[Reclaim] Max characters for reclaim name is 16", last(admin));
        run("chat admin Starter");
        // The display name keeps its case, while the file stays under the upper-case key.
        assertEquals("Starter", reclaim("KIT2").getString("name"));
        assertEquals("KIT", reclaim("KIT").getString("name"));
        // Chat is handled off the main thread, where opening a menu throws, so this reopened menu
        // shows that the reopen ran as a scheduled task in the tick after the line.
        assertEquals("§3Reclaim§7: §aKIT2", admin.open.getTitle());
        // Each pending value below contains the other reclaim's name or permission, and the edit
        // must still change the reclaim that was opened, whichever file is listed first.
        run("click admin 19", "chat admin kit");
        // The paper in slot 19 sets the permission, which is stored exactly as typed, with no
        // reclaim. prefix added.
        assertEquals("kit", reclaim("KIT2").getString("permission"));
        assertEquals("reclaim.kit", reclaim("KIT").getString("permission"));
        // Two permission edits on KIT in a row: only the later value, vip, stays.
        run("admin /reclaim edit kit", "click admin 19", "chat admin use.KIT2", "click admin 19", "chat admin vip");
        assertEquals("vip", reclaim("KIT").getString("permission"));
        assertEquals("KIT", reclaim("KIT").getString("name"));
        assertEquals("Starter", reclaim("KIT2").getString("name"));
        assertEquals("kit", reclaim("KIT2").getString("permission"));
        run("chat admin hello");
        assertEquals("<admin> hello", last(server.console));
        // Only this last line reaches the console: every chat line consumed by an edit was
        // cancelled, so it was never broadcast.
        assertEquals(1, server.console.messages.stream().filter(message -> message.startsWith("<admin>")).count());
    }

    @Test
    void claimBroadcastsAndGivesTheItems() {
        addWithItems();
        run("admin /reclaim claim kit");
        // The claim is announced on the console, so admin's own latest message is still the save
        // notice.
        assertEquals("[Reclaim] admin has claimed the KIT reclaim.", last(server.console));
        assertEquals("[Reclaim] Saved items for KIT reclaim.", last(admin));
        Inventory inventory = admin.getInventory();
        assertEquals(new ItemStack(Material.DIAMOND, 5), inventory.getItem(0));
        // Only slot 0 is filled: the 53 empty saved slots add nothing.
        assertNull(inventory.getItem(1));
        run("admin /reclaim claim kit3");
        assertEquals("[Reclaim] Reclaim KIT3 doesn't exists.", last(admin));
    }

    @Test
    void playerTakesTheReclaimOnce() {
        addWithItems();
        // bob gets reclaims.use and the permission that add stored for KIT.
        run("perm bob reclaims.use", "perm bob reclaim.kit", "bob /reclaim");
        Player bob = server.player("bob");
        assertEquals(new ItemStack(Material.DIAMOND, 5), bob.getInventory().getItem(0));
        YamlConfiguration used = YamlConfiguration.loadConfiguration(new File(data, "reclaims.yml"));
        // The flag is written to disk at once, under the upper-cased player name.
        assertTrue(used.getBoolean("reclaims.BOB.used"));
        run("bob /reclaim");
        assertEquals("[Reclaim] You have already used reclaim this map.", last(bob));
        assertNull(bob.getInventory().getItem(1));
        // carl has no permissions at all.
        run("carl /reclaim");
        assertEquals("[Reclaim] You don't have nothing to reclaim", last(server.player("carl")));
    }

    @Test
    void opGetsBooksThatGrantTheirReclaim() {
        addWithItems();
        // For an op, /reclaim with no arguments gives one enchanted book per reclaim instead of
        // items.
        run("admin /reclaim add kit2", "admin /reclaim");
        Inventory inventory = admin.getInventory();
        assertEquals(Material.ENCHANTED_BOOK, inventory.getItem(0).getType());
        assertEquals(Material.ENCHANTED_BOOK, inventory.getItem(1).getType());
        // The reclaim name is read from the book rather than assumed, so the test holds whichever
        // reclaim lands in slot 0.
        String name = ChatColor.stripColor(inventory.getItem(0).getItemMeta().getDisplayName()).replace("Reclaim✖", "");
        // Right-clicking the book claims its reclaim and takes out only that book.
        run("use admin 0");
        assertEquals("[Reclaim] admin has claimed the " + name + " reclaim.", last(server.console));
        assertNull(inventory.getItem(0));
        assertEquals(Material.ENCHANTED_BOOK, inventory.getItem(1).getType());
    }

    @Test
    void setChangesTheUsedFlag() {
        addWithItems();
        run("perm bob reclaims.use", "perm bob reclaim.kit", "admin /reclaim set bob");
        // bob has no entry before his first claim, so set is refused.
        assertEquals("[Reclaim] That player doesn't have data.", last(admin));
        Player bob = server.player("bob");
        run("bob /reclaim", "admin /reclaim set bob false");
        assertEquals("[Reclaim] You have set reclaim use of BOB to false.", last(admin));
        run("bob /reclaim");
        // Setting false lets bob take the reclaim again; the new diamonds land in slot 1 because
        // slot 0 still holds the first ones.
        assertEquals(new ItemStack(Material.DIAMOND, 5), bob.getInventory().getItem(1));
        // Setting the same value twice is accepted; true blocks bob again and is saved.
        run("admin /reclaim set bob false", "admin /reclaim set bob true", "bob /reclaim");
        assertEquals("[Reclaim] You have already used reclaim this map.", last(bob));
        assertTrue(YamlConfiguration.loadConfiguration(new File(data, "reclaims.yml")).getBoolean("reclaims.BOB.used"));
        run("admin /reclaim set bob maybe");
        // A value other than true or false makes the executor return false, so the usage line from
        // plugin.yml is sent.
        assertEquals("/reclaim add|remove|edit|claim <reclaim_name>, or /reclaim set <player> <true:false>", last(admin));
    }

    @Test
    void argumentsNeedOp() {
        run("bob /reclaim add kit");
        assertEquals("[Reclaim] You don't have perms for this", last(server.player("bob")));
        assertFalse(new File(data, "Reclaims/KIT.yml").exists());
        // Admin had no messages before this line, so the help header is the second of the nine
        // this line sends.
        run("admin /reclaim set");
        assertEquals("Reclaims Help:", ChatColor.stripColor(admin.messages.get(1)));
        assertEquals(9, admin.messages.size());
    }
}
