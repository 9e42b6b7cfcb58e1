package me.derive.scaffold.utils;

import me.derive.scaffold.Scaffold;
import me.derive.scaffold.configurations.Configuration;
import me.derive.scaffold.hooks.Vault;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Generate {
    private Configuration configuration = Scaffold.getInstance().getConfiguration();

    /**
     * Starts a repeating task that grows a column straight up from b, one block each run, until a
     * check stops it.
     */
    public void generateBlock(Player p, Block b, int cost, boolean notify) {
        // Keep the placed type: the block itself shows what stands there now
        Material sourceType = b.getType();
        Location l = b.getLocation();
        int x = l.getBlockX();
        int y = l.getBlockY();
        int z = l.getBlockZ();

        new BukkitRunnable() {
            int counter = 1;
            @Override
            public void run() {
                // Check if player broke source block
                if (b.getWorld().getBlockAt(l).getType() != sourceType) {
                    cancel();
                    return;
                }

                // Make sure the block above is air or liquid
                Material aboveBlock = b.getWorld().getBlockAt(x, y + counter, z).getType();
                if (aboveBlock != Material.AIR
                        && aboveBlock != Material.STATIONARY_WATER
                        && aboveBlock != Material.WATER
                        && aboveBlock != Material.STATIONARY_LAVA
                        && aboveBlock != Material.LAVA) {
                    cancel();
                    return;
                }

                // Make sure there is the same material as source below
                Material belowBlock = b.getWorld().getBlockAt(x, y + counter - 1, z).getType();
                // The block just below must still match, so removing any block in the column stops
                // growth.
                if (belowBlock != sourceType) {
                    cancel();
                    return;
                }

                // Make sure block does not exceed height limit
                if (y + counter >= configuration.heightLimit()) {
                    cancel();
                    return;
                }

                // Cost Management
                if (Vault.getEconomy() != null && configuration.useCost() && configuration.chargePerBlock()) {
                    if (!p.hasPermission("scaffold.bypass.cost")) {
                        // Check if player can afford paying for the block
                        if (cost > Vault.getEconomy().getBalance(p)) {
                            if (notify) {
                                p.sendMessage(configuration.outOfMoneyMessage());
                            }

                            cancel();
                            return;
                        }

                        // Notify and charge for this block
                        if (notify) {
                            p.sendMessage(configuration.costMessage(cost));
                        }

                        Vault.getEconomy().withdrawPlayer(p, cost);
                    }
                }

                // Place upward building block
                b.getWorld().getBlockAt(x, y + counter, z).setType(b.getType());
                b.getWorld().getBlockAt(x, y + counter, z).setData(b.getData());
                counter++;
            }
        }.runTaskTimer(Scaffold.getInstance(), configuration.buildSpeed(), configuration.buildSpeed());
    }

}
