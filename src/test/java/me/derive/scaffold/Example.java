/*
 * Runs Scaffold once as a plain program on a server in a temporary plugins folder, with Steve
 * given the permissions the steps need and $100 in a memory economy. It then goes through give,
 * place, a sign purchase, toggle and version in turn, printing after each step what Steve was
 * sent. The economy is registered before load, as in ServerTest.
 */
package me.derive.scaffold;

import java.nio.file.Files;
import java.util.Arrays;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.plugin.java.JavaPlugin;

// The example: Scaffold on the stand-in server, once through give, place, a sign, toggle and version
public class Example {

    public static void main(String[] args) throws Exception {
        Server server = new Server(Files.createTempDirectory("plugins").toFile());
        World world = new World("world");
        Player p = server.addPlayer("Steve", world);
        p.permissions.addAll(Arrays.asList("scaffold.give", "scaffold.toggle", "scaffold.place.stone",
                "scaffold.sign.create", "scaffold.sign.buy"));
        MemoryEconomy economy = new MemoryEconomy();
        economy.balances.put("Steve", 100.0);
        server.getServicesManager().register(Economy.class, economy);
        JavaPlugin plugin = server.load();

        server.dispatch(p, "scaffold give Steve stone 2");
        show(p, "/scaffold give Steve stone 2");

        Block b = world.getBlockAt(0, 64, 0);
        server.place(p, b);
        server.tick(50);
        int height = 0;
        while (world.getBlockAt(0, 64 + height, 0).getType() == b.getType()) height++;
        show(p, "placed stone scaffold, 50 ticks later: a column of " + height + " " + b.getType()
                + ", balance $" + economy.getBalance(p));

        Block sign = world.getBlockAt(2, 64, 0);
        server.writeSign(p, sign, "[scaffold]", "16", "dirt", "$20");
        server.interact(p, Action.RIGHT_CLICK_BLOCK, sign);
        show(p, "sign \"" + String.join(" | ", sign.lines) + "\" right-clicked: balance $" + economy.getBalance(p));

        server.dispatch(p, "scaffold toggle");
        show(p, "/scaffold toggle");
        server.dispatch(p, "scaffold version");
        show(p, "/scaffold version");

        // Nothing else disables the plugin, so onDisable is called by hand.
        plugin.onDisable();
    }

    // Prints what the player was sent, without colour codes
    private static void show(Player p, String step) {
        // The pattern drops each section sign together with the character after it, which is the
        // colour code.
        System.out.println("> " + step.replaceAll("\u00a7.", ""));
        for (String message : p.messages) System.out.println("  " + message.replaceAll("\u00a7.", ""));
        // Clearing keeps the next step's printout to its own messages.
        p.messages.clear();
    }
}
