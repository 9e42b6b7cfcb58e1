// Stand-in for Factions' FPlayers: the FPlayer of each player.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class FPlayers {
    private static final FPlayers instance = new FPlayers();
    private final Map<UUID, FPlayer> players = new HashMap<>();

    public static FPlayers getInstance() {
        return instance;
    }

    public FPlayer getByPlayer(Player p) {
        return players.computeIfAbsent(p.getUniqueId(), k -> new FPlayer());
    }
}
