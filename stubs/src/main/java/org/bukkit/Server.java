// Stand-in for the Minecraft server (Bukkit's Server) and the host part: loads a plug-in, dispatches, fires events, ticks.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final List<Player> players = new ArrayList<>();
    public final List<ShapedRecipe> recipes = new ArrayList<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    public final CommandSender console = new CommandSender("CONSOLE", true);
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final File pluginsFolder;

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public String getBukkitVersion() {
        // This text is fixed, where Bukkit reports the version of the server that is running.
        return "1.12.2-R0.1-SNAPSHOT";
    }

    public boolean addRecipe(ShapedRecipe recipe) {
        return recipes.add(recipe);
    }

    /**
     * Only a whole name matches here, ignoring case; Bukkit's getPlayer also falls back to an
     * online player whose name starts with the given text.
     */
    public Player getPlayer(String name) {
        for (Player p : players) {
            if (p.getName().equalsIgnoreCase(name)) return p;
        }

        return null;
    }

    public Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    /*
     * ---- Host part ---- **
     */

    public Player addPlayer(String name, World world) {
        Player p = new Player(name, world);
        players.add(p);
        return p;
    }

    // Loads the plug-in whose plugin.yml is on the classpath, in a class loader of its own, and enables it
    public JavaPlugin load() throws Exception {
        URL yml = getClass().getClassLoader().getResource("plugin.yml");
        PluginDescriptionFile description;
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(new Yaml().load(in));
        }

        ClassLoader loader = new URLClassLoader(new URL[] {new URL(yml, ".")}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                Class<?> c = findLoadedClass(name);
                try {
                    return c != null ? c : findClass(name);
                } catch (ClassNotFoundException e) {
                    return super.loadClass(name, resolve);
                }
            }
        };

        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()));
        for (String name : description.getCommands().keySet()) {
            commands.put(name, new PluginCommand());
        }

        pluginManager.addPlugin(plugin);
        plugin.onEnable();
        return plugin;
    }

    // Runs a typed command line, without its slash, as the sender
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // The player places the held item at the block: put back when cancelled, else one item is used
    public BlockPlaceEvent place(Player p, Block b) {
        ItemStack item = p.getInventory().getItemInMainHand();
        Material type = b.getType();
        byte data = b.getData();
        b.setType(item.getType());
        b.setData((byte) item.getDurability());

        BlockPlaceEvent e = new BlockPlaceEvent(b, p);
        pluginManager.callEvent(e);
        if (e.isCancelled()) {
            b.setType(type);
            b.setData(data);
        } else {
            item.setAmount(item.getAmount() - 1);
            if (item.getAmount() == 0) p.getInventory().setItemInMainHand(null);
        }

        return e;
    }

    // The player writes the four lines of a sign post (or wall sign) at the block: they stay unless cancelled
    public SignChangeEvent writeSign(Player p, Block b, String... lines) {
        if (b.getType() != Material.WALL_SIGN) b.setType(Material.SIGN_POST);

        SignChangeEvent e = new SignChangeEvent(p, lines.clone());
        pluginManager.callEvent(e);
        if (!e.isCancelled()) System.arraycopy(e.getLines(), 0, b.lines, 0, 4);

        return e;
    }

    public PlayerInteractEvent interact(Player p, Action action, Block b) {
        PlayerInteractEvent e = new PlayerInteractEvent(p, action, b);
        pluginManager.callEvent(e);
        return e;
    }

    // Lets ticks pass: each task runs when due, until it is cancelled
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tasks.removeIf(task -> !task.tick());
        }
    }
}
