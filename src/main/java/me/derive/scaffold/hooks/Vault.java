/*
 * Finds the Economy provider registered with the server's services manager and holds it statically
 * for getEconomy, which returns null until a provider is found.
 */
package me.derive.scaffold.hooks;

import java.util.logging.Level;

import me.derive.scaffold.Scaffold;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Vault {
    private static Economy economy = null;

    public boolean setupEconomy() {
        RegisteredServiceProvider<Economy> rsp = Scaffold.getInstance().getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp != null) {
            Bukkit.getLogger().log(Level.INFO, "[Scaffold] Hooking into Vault");
            economy = rsp.getProvider();
        }

        // True only once a provider is held; without a registration the field keeps its earlier
        // value.
        return economy != null;
    }

    public static Economy getEconomy() {
        return economy;
    }
}
