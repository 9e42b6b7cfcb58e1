/*
 * Places scaffold items and checks the column the plugin grows above them as the server ticks: its
 * type, data, height and cost, and when it is refused. place() hands Steve one scaffold item
 * through the console's give and places it. column() counts matching blocks from y 65 upward,
 * leaving the placed block out. Going by these tests, one block grows every 10 ticks, and money,
 * the worlds list, permissions or a Factions claim can each stop it.
 */
package me.derive.scaffold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;

import org.bukkit.Material;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.Test;

public class PlaceTest extends ServerTest {

    // Steve, holding nothing else, gets one scaffold item and places it at x, 64, 0
    private BlockPlaceEvent place(String item, int x) {
        // Emptying the main hand makes the given item land there, and clearing messages drops the
        // give's own line.
        p.getInventory().setItemInMainHand(null);
        server.dispatch(server.console, "scaffold give Steve " + item);
        p.messages.clear();
        return server.place(p, world.getBlockAt(x, 64, 0));
    }

    // How many blocks of the type stand on x, 64, 0
    private int column(int x, Material type) {
        int height = 0;
        while (world.getBlockAt(x, 65 + height, 0).getType() == type) height++;
        return height;
    }

    @Test
    public void scaffoldGrowsAColumnOfItsTypeAndData() {
        p.permissions.add("scaffold.place.wool");
        place("wool:14", 0);
        // Nine ticks grow nothing and 30 grow three, so one block comes every 10 ticks.
        server.tick(9);
        assertEquals(0, column(0, Material.WOOL));
        server.tick(21);
        assertEquals(3, column(0, Material.WOOL));
        assertEquals(14, world.getBlockAt(0, 67, 0).getData());
        assertEquals(Material.AIR, p.getInventory().getItemInMainHand().getType());
        // Three wool blocks at 10 each take $30 of the $100, with one cost message per block.
        assertEquals(70, economy.getBalance(p), 0);
        assertEquals(Collections.nCopies(3, message("cost").replace("%cost%", "10")), p.messages);
    }

    @Test
    public void columnStopsAtABlockTheLimitOrABreak() throws Exception {
        p.permissions.add("scaffold.place.stone");
        // With the limit at 70, no block goes to y 70. Water at 65 is built over, dirt at 68 stops
        // x 0 after 65 to 67, and x 1 reaches 69.
        config("height-limit: 256", "height-limit: 70");
        world.getBlockAt(0, 65, 0).setType(Material.WATER);
        world.getBlockAt(0, 68, 0).setType(Material.DIRT);
        place("stone", 0);
        place("stone", 1);
        place("stone", 2);
        place("stone", 3);
        // x 3 loses its placed block before any tick and grows nothing. x 2 grows one block at 65
        // by tick 10, and removing that block ends the column.
        world.getBlockAt(3, 64, 0).setType(Material.AIR);
        server.tick(10);
        world.getBlockAt(2, 65, 0).setType(Material.AIR);
        server.tick(100);
        assertEquals(3, column(0, Material.STONE));
        assertEquals(5, column(1, Material.STONE));
        assertEquals(Material.AIR, world.getBlockAt(2, 66, 0).getType());
        // No task is left, so every column stopped growing. 3 + 5 + 1 blocks at $5 make the 9 * 5
        // charged.
        assertTrue(server.tasks.isEmpty());
        // Nothing is charged once the placed block is broken
        assertEquals(100 - 9 * 5, economy.getBalance(p), 0);
    }

    @Test
    public void plainBlocksForbiddenBlocksAndOtherWorldsGrowNothing() throws Exception {
        // A plain stone item without the scaffold name is placed normally and grows nothing, as
        // the empty column at x 0 shows later.
        p.getInventory().addItem(new ItemStack(Material.STONE, 1, (short) 0));
        p.permissions.add("scaffold.place.stone");
        assertFalse(server.place(p, world.getBlockAt(0, 64, 0)).isCancelled());

        // Without scaffold.place.glass the placement is cancelled and the block stays air.
        assertTrue(place("glass", 1).isCancelled());
        assertEquals(Material.AIR, world.getBlockAt(1, 64, 0).getType());
        assertEquals(Collections.singletonList(message("no-perm-place")), p.messages);

        // The name without _ is enough
        p.permissions.add("scaffold.place.stainedglass");
        place("stained_glass", 2);
        server.tick(10);
        assertEquals(0, column(0, Material.STONE));
        assertEquals(1, column(2, Material.STAINED_GLASS));

        // Swapping world for lobby refuses placing in world, so the list names the worlds where
        // scaffold works, unless the player has scaffold.bypass.world.
        config("- world", "- lobby");
        assertTrue(place("stone", 2).isCancelled());
        assertEquals(Collections.singletonList("\u00a7cScaffold cannot be used in world"), p.messages);
        p.permissions.add("scaffold.bypass.world");
        place("stone", 4);
        server.tick(20);
        assertEquals(0, column(3, Material.STONE));
        assertEquals(2, column(4, Material.STONE));
    }

    @Test
    public void costFollowsTiersMoneyAndToggle() throws Exception {
        p.permissions.add("scaffold.place.stone");
        p.permissions.add("scaffold.place.dirt");
        p.permissions.add("scaffold.toggle");

        // Per block: stone costs 5 in the default tier, until the money runs out
        economy.balances.put("Steve", 12.0);
        // $12 pays for two stone blocks at 5, leaving 2. The third block cannot be paid for, so
        // growth stops with out-of-money.
        place("stone", 0);
        server.tick(50);
        assertEquals(2, column(0, Material.STONE));
        assertEquals(2, economy.getBalance(p), 0);
        assertEquals(message("out-of-money"), last(p));

        // Dirt costs the tier's default 10: too much to place
        assertTrue(place("dirt", 1).isCancelled());
        // $2 is less than one dirt block's 10, so the placement itself is refused.
        assertEquals(Collections.singletonList(message("need-money-place")), p.messages);

        // The vip tier's 2 is charged once up front, without a message once toggled off
        p.permissions.add("scaffold.cost.vip");
        config("charge-per-block: true", "charge-per-block: false");
        server.dispatch(p, "scaffold toggle off");
        place("dirt", 2);
        server.tick(30);
        assertEquals(3, column(2, Material.DIRT));
        // Three dirt blocks under the single up-front charge leave 2 - 2 = 0, and toggling off
        // silenced the cost message.
        assertEquals(0, economy.getBalance(p), 0);
        assertTrue(p.messages.isEmpty());
    }

    @Test
    public void factionsKeepScaffoldOutOfOtherClaims() {
        p.permissions.add("scaffold.bypass.cost");
        p.permissions.add("scaffold.place.stone");
        server.getPluginManager().addPlugin(() -> new PluginDescriptionFile(Map.of("name", "Factions", "version", "1.6.9.5")));
        Faction other = new Faction();
        Faction own = new Faction();
        FPlayer fPlayer = FPlayers.getInstance().getByPlayer(p);
        fPlayer.setFaction(own);
        FLocation otherClaim = new FLocation("world", 0, 0);
        FLocation ownedClaim = new FLocation("world", 3, 0);
        // Claims go by chunk, x >> 4. Chunk 0 belongs to the other faction and is owned by another
        // player, chunk 3 is theirs but owned by Steve, chunk 4 is theirs with no owners, chunk 1
        // is Steve's faction's and chunk 2 is unclaimed.
        Board.getInstance().claim(otherClaim, other);
        Board.getInstance().claim(ownedClaim, other);
        Board.getInstance().claim(new FLocation("world", 4, 0), other);
        Board.getInstance().claim(new FLocation("world", 1, 0), own);
        other.addOwner(otherClaim, new FPlayer());
        other.addOwner(ownedClaim, fPlayer);

        // Another faction's claim: owned by another, or without owners
        assertTrue(place("stone", 0).isCancelled());
        assertEquals(Material.AIR, world.getBlockAt(0, 64, 0).getType());
        // x 64 falls in chunk 4, which has no owners but is another faction's, so it is refused as
        // well.
        assertTrue(place("stone", 64).isCancelled());
        // Owned by Steve, his faction's claim, the wilderness
        assertFalse(place("stone", 48).isCancelled());
        assertFalse(place("stone", 16).isCancelled());
        assertFalse(place("stone", 32).isCancelled());
        fPlayer.setAdminBypassing(true);
        // Admin bypass lets x 1, in the other faction's chunk 0, through.
        assertFalse(place("stone", 1).isCancelled());

        // Factions above 2.0 has rules of its own
        fPlayer.setAdminBypassing(false);
        server.getPluginManager().addPlugin(() -> new PluginDescriptionFile(Map.of("name", "Factions", "version", "2.14.0")));
        // Under version 2.14.0, chunk 0 is allowed even without admin bypass.
        assertFalse(place("stone", 2).isCancelled());
    }
}
