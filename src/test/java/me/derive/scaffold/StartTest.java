/*
 * Checks that enable saves config.yml, adds one recipe, answers /scaffold, and ties the place and
 * sign handling to the economy. It also checks that onDisable empties the toggle set.
 */
package me.derive.scaffold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.Action;
import org.junit.Test;

public class StartTest extends ServerTest {

    @Test
    public void enableSetsEverythingUpAndDisableClearsToggles() {
        assertTrue(new File(folder.getRoot(), "Scaffold/config.yml").exists());
        assertEquals(1, server.recipes.size());
        assertTrue(server.dispatch(p, "scaffold help"));
        assertTrue(last(p).contains("Scaffold Help"));

        // The three listeners, and the economy hooked: $5 for a block of the column, $20 for the sign
        p.permissions.addAll(Arrays.asList("scaffold.place.stone", "scaffold.sign.create", "scaffold.sign.buy",
                "scaffold.toggle"));
        server.dispatch(server.console, "scaffold give Steve stone");
        server.place(p, world.getBlockAt(0, 64, 0));
        server.tick(10);
        assertEquals(Material.STONE, world.getBlockAt(0, 65, 0).getType());
        Block sign = world.getBlockAt(5, 64, 0);
        server.writeSign(p, sign, "[scaffold]", "1", "dirt", "$20");
        server.interact(p, Action.RIGHT_CLICK_BLOCK, sign);
        // $5 for the one grown stone block and $20 for the sign leave 75.
        assertEquals(75, economy.getBalance(p), 0);

        // The disabled handler still answers: its toggle set is empty again
        server.dispatch(p, "scaffold toggle off");
        plugin.onDisable();
        // Toggle off put Steve in the set under notify-cost true. Disable emptied it, so on
        // reports already on.
        server.dispatch(p, "scaffold toggle on");
        assertEquals(message("already-toggled-on"), last(p));
    }
}
