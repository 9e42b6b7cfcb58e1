// Stand-in for Factions' Board: which faction claims each chunk; the wilderness elsewhere.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Map;

public class Board {
    private static final Board instance = new Board();
    private final Map<FLocation, Faction> claims = new HashMap<>();

    public static Board getInstance() {
        return instance;
    }

    public void claim(FLocation l, Faction faction) {
        claims.put(l, faction);
    }

    public Faction getFactionAt(FLocation l) {
        return claims.getOrDefault(l, Faction.NONE);
    }
}
