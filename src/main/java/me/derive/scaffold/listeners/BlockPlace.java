/*
 * Turns placing a specially named block into an upward build. It checks the held item's display
 * name against the configured name for the placed type, then Factions claims, permission, world
 * and cost, cancelling the event on any failure. Passing placements go to Generate.generateBlock
 * with the per-block cost and notify flag.
 */
package me.derive.scaffold.listeners;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;

import me.derive.scaffold.Scaffold;
import me.derive.scaffold.commands.CommandHandler;
import me.derive.scaffold.configurations.Configuration;
import me.derive.scaffold.hooks.Vault;
import me.derive.scaffold.utils.Generate;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class BlockPlace implements Listener {
    private Configuration configuration = Scaffold.getInstance().getConfiguration();
    private CommandHandler commandHandler = Scaffold.getInstance().getCommandHandler();
    private Generate generate = Scaffold.getInstance().getGenerate();
    /**
     * Reassigned on every event before it is read.
     */
    private ItemStack itemStack;

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        Player p = e.getPlayer();
        Block b = e.getBlockPlaced();
        Location l = e.getBlockPlaced().getLocation();

        if (e.isCancelled()) return;

        // Keeps the digits of the first four characters of the version string, so "1.12.2-R0.1"
        // gives 112 and "1.8.8-R0.1" gives 18; any release from 1.9 upward compares at least 19.
        int version = Integer.parseInt(Scaffold.getInstance().getServer().getBukkitVersion().substring(0, 4)
                .replaceAll("[^0-9]", ""));

        // Use the main hand item on 1.9+
        if (version >= 19) {
            itemStack = p.getInventory().getItemInMainHand();
        } else {
            itemStack = p.getInventory().getItemInHand();
        }

        // Check to make sure the item is Scaffold
        if (!itemStack.hasItemMeta()) return;

        if (!itemStack.getItemMeta().hasDisplayName()) return;

        // Case is ignored; an unnamed block of the same type is placed normally without
        // scaffolding.
        if (!itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(configuration.name(b.getType().toString()))) return;

        // Apply Faction rules
        if (Scaffold.getInstance().getServer().getPluginManager().getPlugin("Factions") != null) {
            // Same digit trick on the first three characters, e.g. a version "1.6.9" gives 16 and
            // "2.0" gives 20, so only versions up to 20 get the claim check.
            int factionsVersion = Integer.parseInt(Scaffold.getInstance().getServer().getPluginManager().getPlugin("Factions").getDescription().getVersion().substring(0, 3)
                    .replaceAll("[^0-9]", ""));

            // Only apply for Factions versions up to 2.0
            if (factionsVersion <= 20) {
                FPlayer fPlayer = FPlayers.getInstance().getByPlayer(p);
                FLocation fLocation = new FLocation(l);
                Faction faction = Board.getInstance().getFactionAt(fLocation);

                // Placement is refused only inside another faction's claim for a player not
                // bypassing, unless owners are set there and this player has ownership rights;
                // wilderness and the player's own land pass.
                if (!fPlayer.isAdminBypassing() && !faction.isNone() && !fPlayer.getFaction().equals(faction)) {
                    if (!faction.doesLocationHaveOwnersSet(fLocation) || !faction.playerHasOwnershipRights(fPlayer, fLocation)) {
                        e.setCancelled(true);
                        return;
                    }
                }
            }
        }

        // Gets the block material name
        String lowerCaseBlock = b.getType().toString().toLowerCase();

        // Check permission scaffold.place for block
        if (!p.hasPermission("scaffold.place." + lowerCaseBlock)
                && !p.hasPermission("scaffold.place." + lowerCaseBlock.replace("_", ""))) {
            // Reached only when the player holds neither form, e.g. for STAINED_GLASS neither
            // scaffold.place.stained_glass nor scaffold.place.stainedglass.
            p.sendMessage(configuration.noPermPlaceMessage());
            e.setCancelled(true);
            return;
        }

        // Check world
        if (!configuration.world(p)) {
            p.sendMessage(configuration.invalidWorldMessage(p.getWorld()));
            e.setCancelled(true);
            return;
        }

        // Checks if the player is toggled
        boolean notifyCost = configuration.notifyCost() && !commandHandler.getToggledPlayers().contains(p.getUniqueId())
                || !configuration.notifyCost() && commandHandler.getToggledPlayers().contains(p.getUniqueId());

        // Cost Management
        int storedCost = configuration.cost(p, b);
        if (Vault.getEconomy() != null && configuration.useCost() && !p.hasPermission("scaffold.bypass.cost")) {
            // Check if player can afford the cost
            if (storedCost > Vault.getEconomy().getBalance(p)) {
                // The balance must cover storedCost in both charging modes, so in per-block mode
                // the first block's price is checked before any building.
                p.sendMessage(configuration.needMoneyPlaceMessage());
                e.setCancelled(true);
                return;
            }

            // Charge once up front when not charging per block
            if (!configuration.chargePerBlock()) {
                // notifyCost is true when the configured default and the player's toggle differ,
                // so a toggle inverts the default for that player.
                if (notifyCost) {
                    p.sendMessage(configuration.costMessage(storedCost));
                }

                // In per-block mode nothing is taken here; Generate withdraws storedCost for each
                // block it adds.
                Vault.getEconomy().withdrawPlayer(p, storedCost);
            }
        }

        // Send to block placement method to generate blocks
        generate.generateBlock(p, b, storedCost, notifyCost);
    }
}
