// Stand-in for Bukkit's Player: a sender in a world, with an inventory.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    /**
     * This is random for each object, whereas in Bukkit a player keeps one UUID.
     */
    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private final World world;

    public Player(String name, World world) {
        super(name, false);
        this.world = world;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return world;
    }
}
