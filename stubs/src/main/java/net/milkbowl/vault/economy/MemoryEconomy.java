// Stand-in for the economy plug-in whose Economy Vault hands on: balances kept in memory by player name.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class MemoryEconomy implements Economy {
    public final Map<String, Double> balances = new HashMap<>();

    @Override
    public double getBalance(Player player) {
        return getBalance(player.getName());
    }

    @Override
    public double getBalance(String playerName) {
        return balances.getOrDefault(playerName, 0.0);
    }

    @Override
    public void withdrawPlayer(Player player, double amount) {
        withdrawPlayer(player.getName(), amount);
    }

    @Override
    public void withdrawPlayer(String playerName, double amount) {
        // Vault's withdrawPlayer returns an EconomyResponse; this one returns nothing and never
        // refuses.
        balances.put(playerName, getBalance(playerName) - amount);
    }
}
