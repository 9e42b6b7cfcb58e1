/*
 * Writes scaffold signs and right-clicks them. A sign's lines are header, amount, block and price.
 * Writing the header needs scaffold.sign.create, and buying needs scaffold.sign.buy plus the
 * money. sign() grants the create permission, writes the sign as Steve at x, 64, 0 and clears his
 * messages. The last test reads the recipes the plugin registered on enable and on each reload.
 */
package me.derive.scaffold;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.Test;

public class SignTest extends ServerTest {

    // A scaffold sign that Steve wrote at x, 64, 0
    private Block sign(int x, String amount, String block, String price) {
        p.permissions.add("scaffold.sign.create");
        Block b = world.getBlockAt(x, 64, 0);
        server.writeSign(p, b, "[Scaffold]", amount, block, price);
        p.messages.clear();
        return b;
    }

    @Test
    public void signsGetTheHeaderWithPermission() {
        Block b = sign(0, "16", "stone", "$20");
        // The header is rewritten with the dark blue colour code.
        assertEquals("\u00a71[Scaffold]", b.lines[0]);

        Player alex = server.addPlayer("Alex", world);
        Block other = world.getBlockAt(1, 64, 0);
        // Alex has no create permission, so the event is cancelled, all four lines stay blank and
        // he is told why.
        assertTrue(server.writeSign(alex, other, "[scaffold]", "16", "stone", "$20").isCancelled());
        assertArrayEquals(new String[] {"", "", "", ""}, other.lines);
        assertEquals(Collections.singletonList(message("no-perm-sign-create")), alex.messages);

        // A header other than the scaffold one is left as written.
        server.writeSign(alex, other, "[shop]", "16", "stone", "$20");
        assertEquals("[shop]", other.lines[0]);
    }

    @Test
    public void buyingGivesNamedScaffoldForThePrice() {
        p.permissions.add("scaffold.sign.buy");
        // Sixteen wool of data 14 reach the hand, and the $20 price is taken from the $100.
        server.interact(p, Action.RIGHT_CLICK_BLOCK, sign(0, "16", "wool:14", "$20"));
        assertScaffold(p.getInventory().getItemInMainHand(), Material.WOOL, 16, 14, "wool");
        assertEquals(Collections.singletonList("\u00a7aYou bought 16 wool scaffold for $20"), p.messages);
        assertEquals(80, economy.getBalance(p), 0);

        // No price: free
        server.interact(p, Action.RIGHT_CLICK_BLOCK, sign(1, "1", "stone", ""));
        // The wool fills the hand, so the free stone goes to slot 1.
        assertScaffold(p.getInventory().getContents()[1], Material.STONE, 1, 0, "stone");
        assertEquals(80, economy.getBalance(p), 0);
    }

    @Test
    public void buyingRefusesWithoutPermissionMoneyOrEconomy() throws Exception {
        Block b = sign(0, "16", "stone", "$200");
        Block cheap = sign(1, "16", "stone", "$20");
        Block shop = world.getBlockAt(2, 64, 0);
        server.writeSign(p, shop, "[shop]", "16", "stone", "$20");
        // Without the buy permission the click is cancelled.
        assertTrue(server.interact(p, Action.RIGHT_CLICK_BLOCK, b).isCancelled());
        assertEquals(Collections.singletonList(message("no-perm-sign-buy")), p.messages);

        // Too little money; a left click, or another sign, does nothing
        p.permissions.add("scaffold.sign.buy");
        server.interact(p, Action.RIGHT_CLICK_BLOCK, b);
        server.interact(p, Action.LEFT_CLICK_BLOCK, cheap);
        server.interact(p, Action.RIGHT_CLICK_BLOCK, shop);
        // Only the permission and money messages arrive: $200 exceeds $100, while the left click
        // and the [shop] sign add nothing.
        assertEquals(2, p.messages.size());
        assertEquals(message("need-money-buy"), last(p));

        // A price or block that is none
        server.interact(p, Action.RIGHT_CLICK_BLOCK, sign(3, "16", "stone", "$5.50"));
        // $5.50 is not accepted as a price, and the reply names it as written.
        assertEquals(Collections.singletonList(message("invalid-number").replace("%number%", "$5.50")), p.messages);
        server.interact(p, Action.RIGHT_CLICK_BLOCK, sign(4, "16", "stonez", "$20"));
        assertEquals(Collections.singletonList(message("invalid-block").replace("%type%", "stonez")), p.messages);
        // No refused purchase gave an item or took money.
        assertEquals(Material.AIR, p.getInventory().getItemInMainHand().getType());
        assertEquals(100, economy.getBalance(p), 0);

        // A server without an economy
        Server bare = new Server(folder.newFolder());
        Player alex = bare.addPlayer("Alex", world);
        bare.load();
        alex.permissions.add("scaffold.sign.buy");
        bare.interact(alex, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(1, 64, 0));
        assertEquals(Collections.singletonList(message("vault")), alex.messages);
    }

    @Test
    public void craftingRecipesGiveScaffold() throws Exception {
        // Enable registers one recipe: four stone scaffold from cobblestone c around two sticks s.
        ShapedRecipe recipe = server.recipes.get(0);
        assertScaffold(recipe.getResult(), Material.STONE, 4, 0, "stone");
        assertArrayEquals(new String[] {"ccc", "s s", "ccc"}, recipe.getShape());
        assertEquals(Material.STICK, recipe.getIngredientMap().get('s').getType());

        // Ingredient in lower case, ingredient and result data
        config("c: COBBLESTONE", "c: wool:3");
        config("data: 0", "data: 5");
        // Each config call reloads and registers another recipe, so after two calls the newest is
        // at index 2. Its result has data 5 and its wool ingredient data 3, typed in lower case.
        recipe = server.recipes.get(2);
        assertEquals(5, recipe.getResult().getDurability());
        assertEquals(Material.WOOL, recipe.getIngredientMap().get('c').getType());
        assertEquals(3, recipe.getIngredientMap().get('c').getDurability());

        config("use-crafting: true", "use-crafting: false");
        // With crafting off the reload adds no recipe, leaving three.
        assertEquals(3, server.recipes.size());
    }
}
