package me.derive.scaffold.listeners;

import java.util.ArrayList;
import java.util.List;

import me.derive.scaffold.Scaffold;
import me.derive.scaffold.configurations.Configuration;
import me.derive.scaffold.hooks.Vault;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerInteract implements Listener {
    private Configuration configuration = Scaffold.getInstance().getConfiguration();
    private int cost;
    private String[] block = new String[2];
    private byte blockData;

    @EventHandler
    public void buySign(PlayerInteractEvent e) {
        // Check if the player clicked a block
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        // Make sure the block is either wall or post
        if (e.getClickedBlock().getType() != Material.SIGN_POST
                && e.getClickedBlock().getType() != Material.WALL_SIGN) return;

        // Get the sign
        Sign sign = (Sign) e.getClickedBlock().getState();

        // Check if the sign is a Scaffold sign
        if (!sign.getLine(0).equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', configuration.signHeader())))
            return;

        // Check if player may buy from the sign
        Player p = e.getPlayer();
        if (!p.hasPermission("scaffold.sign.buy")) {
            p.sendMessage(configuration.noPermSignBuyMessage());
            e.setCancelled(true);
            return;
        }

        // Check if player can afford sign
        // If the value is there get it else if its not present make the value 0
        if (!sign.getLine(3).equalsIgnoreCase("")) {
            try {
                // Keeps digits and dots, so "$100" gives 100. A value such as "1.5" still fails
                // parseInt and is reported as an invalid number.
                cost = Integer.parseInt(sign.getLine(3).replaceAll("[^0-9.]", ""));
            } catch (NumberFormatException ex) {
                p.sendMessage(configuration.invalidNumberMessage(sign.getLine(3)));
                return;
            }

            // Vault is required only for signs that carry a price.
            if (Vault.getEconomy() == null) {
                p.sendMessage(configuration.vaultMessage());
                return;
            } else if (cost > Vault.getEconomy().getBalance(p.getName())) {
                p.sendMessage(configuration.needMoneyBuyMessage());
                return;
            }
        } else {
            cost = 0;
        }

        // Sets the amount
        int amount;
        try {
            // Non-digits are stripped, so "x64" gives 64. A line with no digits throws and is
            // reported.
            amount = Integer.parseInt(sign.getLine(1).replaceAll("[^0-9]", ""));
        } catch (NumberFormatException ex) {
            p.sendMessage(configuration.invalidNumberMessage(sign.getLine(1)));
            return;
        }

        // Sets the default blockdata
        blockData = 0;

        // Sets the material and blockdata
        if (sign.getLine(2).contains(":")) {
            // "wool:14" gives the material "wool" and data 14. The data must fit a byte (-128 to
            // 127).
            block = sign.getLine(2).split(":");
            if (block.length >= 2) {
                try {
                    blockData = Byte.parseByte(block[1]);
                } catch (NumberFormatException ex) {
                    p.sendMessage(configuration.invalidDataMessage(block[1]));
                    return;
                }
            }
        } else {
            // Without a colon the data stays 0, and only the first element of the array is set.
            block[0] = sign.getLine(2);
        }

        // Format to accepted names
        String upper = block[0].toUpperCase().replace(" ", "_").replaceAll("[^A-Za-z_]", "");

        // Get the block
        Material material = Material.getMaterial(upper);
        if (material == null) {
            p.sendMessage(configuration.invalidBlockMessage(block[0]));
            return;
        }

        // Create the item
        ItemStack item = new ItemStack(material, amount, blockData);

        // Set metadata
        ItemMeta meta = item.getItemMeta();

        // Display name
        String name = Scaffold.getInstance().getConfig().getString("settings.name");
        // %type% becomes the sign's type text with spaces turned into underscores, keeping only
        // the listed characters.
        name = name.replace("%type%", block[0].replace(" ", "_").replaceAll("[^A-Za-z0-9_@.,/#&+-]", ""));
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));

        // Sets the lore
        List<String> lorelist = new ArrayList<>();
        for (String lore : Scaffold.getInstance().getConfig().getStringList("settings.lore")) {
            lore = lore.replace("%type%", block[0].replace(" ", "_").replaceAll("[^A-Za-z0-9_@.,/#&+-]", ""));
            lorelist.add(ChatColor.translateAlternateColorCodes('&', lore));
            // When the configured lore list is empty, no lore is set.
            meta.setLore(lorelist);
        }

        // Send the buy message
        p.sendMessage(configuration.boughtMessage(sign.getLine(1), block[0], cost));

        // Withdraw money
        if (!sign.getLine(3).equalsIgnoreCase("")) {
            // The balance was checked before the item was built; the charge applies only when a
            // price line exists.
            Vault.getEconomy().withdrawPlayer(p.getName(), cost);
        }

        // Give player items
        item.setItemMeta(meta);
        p.getInventory().addItem(item);
    }
}
