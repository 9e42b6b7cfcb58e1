package me.derive.scaffold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

// Scaffold loaded from its plugin.yml on a stand-in server, with the world "world", Steve and $100 for him
public abstract class ServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected Server server;
    /**
     * JUnit builds a new instance for each test, so each test starts with an empty world and a new
     * economy.
     */
    protected World world = new World("world");
    protected Player p;
    protected MemoryEconomy economy = new MemoryEconomy();
    protected JavaPlugin plugin;

    @Before
    public void start() throws Exception {
        server = new Server(folder.getRoot());
        p = server.addPlayer("Steve", world);
        // Money is set and the economy registered before load so the plugin hooks it on enable.
        economy.balances.put("Steve", 100.0);
        server.getServicesManager().register(Economy.class, economy);
        plugin = server.load();
    }

    // Edits config.yml in the data folder, then has the console reload it
    protected void config(String from, String to) throws IOException {
        // The plugin's data folder is Scaffold under the server's root.
        Path file = folder.getRoot().toPath().resolve("Scaffold/config.yml");
        String text = Files.readString(file);
        // Fails when the text is absent, so a mistyped edit cannot pass unnoticed as a reload of
        // the same config.
        assertTrue(from, text.contains(from));
        Files.writeString(file, text.replace(from, to));
        server.dispatch(server.console, "scaffold reload");
    }

    // A configured message, coloured
    protected String message(String key) {
        // Read from the current config, so messages follow a reload; & codes become §.
        return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages." + key));
    }

    protected String last(CommandSender sender) {
        // Throws if the sender has been sent nothing.
        return sender.messages.get(sender.messages.size() - 1);
    }

    // The item is scaffold of that type, amount and data, named and with lore for the block as typed
    protected void assertScaffold(ItemStack item, Material type, int amount, int data, String typed) {
        assertEquals(type, item.getType());
        assertEquals(amount, item.getAmount());
        // The block data is kept as durability.
        assertEquals(data, item.getDurability());
        // The name and lore show the block as typed, without its data.
        assertEquals("\u00a76Scaffold \u00a77(" + typed + ")", item.getItemMeta().getDisplayName());
        assertEquals(Collections.singletonList("\u00a77Place it to build a column of " + typed), item.getItemMeta().getLore());
    }
}
