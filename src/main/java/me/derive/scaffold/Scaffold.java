/*
 * Starts the plugin: on enable it publishes a static instance, writes the default config if none
 * exists, builds the shared helper objects, sets up the recipe and economy hook, registers three
 * listeners and binds the scaffold command; on disable it empties the command handler's toggle
 * set.
 */
package me.derive.scaffold;

import me.derive.scaffold.commands.CommandHandler;
import me.derive.scaffold.configurations.Configuration;
import me.derive.scaffold.hooks.Vault;
import me.derive.scaffold.listeners.BlockPlace;
import me.derive.scaffold.listeners.PlayerInteract;
import me.derive.scaffold.listeners.SignChange;
import me.derive.scaffold.utils.Craft;
import me.derive.scaffold.utils.Generate;

import org.bukkit.plugin.java.JavaPlugin;

public final class Scaffold extends JavaPlugin {

    /**
     * Null until onEnable runs.
     */
    private static Scaffold instance;

    private Configuration configuration;
    private Craft craft;
    private CommandHandler commandHandler;
    private Generate generate;
    private Vault vault;

    @Override
    public void onEnable() {
        // Must come first, because the Configuration and CommandHandler constructors call
        // getInstance; CommandHandler also reads configuration and craft, so those two are built
        // before it.
        instance = this;
        saveDefaultConfig();

        configuration = new Configuration();
        craft = new Craft();
        commandHandler = new CommandHandler();
        generate = new Generate();
        vault = new Vault();

        craft.setupRecipe();
        vault.setupEconomy();

        getServer().getPluginManager().registerEvents(new BlockPlace(), this);
        getServer().getPluginManager().registerEvents(new PlayerInteract(), this);
        getServer().getPluginManager().registerEvents(new SignChange(), this);

        getCommand("scaffold").setExecutor(commandHandler);
    }

    @Override
    public void onDisable() {
        commandHandler.clearToggledPlayers();
    }

    public static Scaffold getInstance() {
        return instance;
    }
    public Configuration getConfiguration() {
        return configuration;
    }
    public Craft getCraft() {
        return craft;
    }
    public CommandHandler getCommandHandler() {
        return commandHandler;
    }
    public Generate getGenerate() {
        return generate;
    }
}
