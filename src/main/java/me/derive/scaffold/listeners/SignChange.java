/*
 * Marks new signs whose first line reads [scaffold] in any case as shop signs, after requiring
 * scaffold.sign.create; without it the change is cancelled.
 */
package me.derive.scaffold.listeners;

import me.derive.scaffold.Scaffold;
import me.derive.scaffold.configurations.Configuration;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignChange implements Listener {
    private Configuration configuration = Scaffold.getInstance().getConfiguration();

    @EventHandler
    public void onSignChange(SignChangeEvent e) {
        if (!e.getLine(0).equalsIgnoreCase("[scaffold]")) return;

        Player p = e.getPlayer();
        if (!p.hasPermission("scaffold.sign.create")) {
            p.sendMessage(configuration.noPermSignCreateMessage());
            e.setCancelled(true);
            return;
        }

        // The coloured header replaces the tag, and PlayerInteract matches this exact header to
        // recognise a buy sign.
        e.setLine(0, ChatColor.translateAlternateColorCodes('&', configuration.signHeader()));
    }
}
