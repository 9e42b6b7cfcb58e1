// Stand-in for Factions' Faction: the owners it set on its claimed chunks; NONE is the wilderness.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Faction {
    static final Faction NONE = new Faction();
    private final Map<FLocation, Set<FPlayer>> owners = new HashMap<>();

    public boolean isNone() {
        return this == NONE;
    }

    public void addOwner(FLocation l, FPlayer owner) {
        owners.computeIfAbsent(l, k -> new HashSet<>()).add(owner);
    }

    public boolean doesLocationHaveOwnersSet(FLocation l) {
        return owners.containsKey(l);
    }

    public boolean playerHasOwnershipRights(FPlayer fPlayer, FLocation l) {
        return owners.getOrDefault(l, new HashSet<>()).contains(fPlayer);
    }
}
