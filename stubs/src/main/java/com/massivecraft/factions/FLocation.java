// Stand-in for Factions' FLocation: the chunk of a world that a claim covers.
package com.massivecraft.factions;

import org.bukkit.Location;

public record FLocation(String world, int x, int z) {

    public FLocation(Location l) {
        this(l.getWorld().getName(), l.getBlockX() >> 4, l.getBlockZ() >> 4);
    }
}
