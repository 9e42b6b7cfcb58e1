// Stand-in for Factions' FPlayer: a player's faction and whether an admin bypasses the rules.
package com.massivecraft.factions;

public class FPlayer {
    private Faction faction = Faction.NONE;
    private boolean adminBypassing;

    public Faction getFaction() {
        return faction;
    }

    public void setFaction(Faction faction) {
        this.faction = faction;
    }

    public boolean isAdminBypassing() {
        return adminBypassing;
    }

    public void setAdminBypassing(boolean adminBypassing) {
        this.adminBypassing = adminBypassing;
    }
}
