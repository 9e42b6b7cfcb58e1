// Stand-in for Vault's Economy: the balance calls Scaffold makes, by player and by name.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {

    double getBalance(Player player);

    double getBalance(String playerName);

    void withdrawPlayer(Player player, double amount);

    void withdrawPlayer(String playerName, double amount);
}
