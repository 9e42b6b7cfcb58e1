// Stand-in for Bukkit's static access to the running server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.entity.Player;

public final class Bukkit {
    private static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Replaces any server; Bukkit's own setServer refuses a second.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static Logger getLogger() {
        return server.getLogger();
    }
}
