// Stand-in for Bukkit's Material of the 1.12 API: the materials Scaffold, its config and tests name.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, COBBLESTONE, WOOD, SAND, GLASS, WOOL, STAINED_GLASS, STICK,
    WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA, SIGN_POST, WALL_SIGN;

    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) return m;
        }

        return null;
    }
}
