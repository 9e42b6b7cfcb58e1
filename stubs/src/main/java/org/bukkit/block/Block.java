// Stand-in for Bukkit's Block: one place in a world with its type, data and, for a sign, its lines.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * A class with a public lines array, while Bukkit's Block is an interface with no such field.
 */
public class Block {
    public final String[] lines = {"", "", "", ""};
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private byte data;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public World getWorld() {
        return world;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public byte getData() {
        return data;
    }

    public void setData(byte data) {
        this.data = data;
    }

    public BlockState getState() {
        return type == Material.SIGN_POST || type == Material.WALL_SIGN ? new Sign(lines) : new BlockState();
    }
}
