/*
 * Drives each /scaffold subcommand through server.dispatch and compares what the sender was sent
 * with fixed coloured strings or with config messages fetched by message(), while last() gives the
 * final line. Every test starts on ServerTest's fresh server, with Steve holding $100 and no
 * permissions. A player's command therefore succeeds only after its permission is added, and the
 * console is refused nothing here. Tests that change config.yml go through config(), which
 * rewrites the file and has the console reload it.
 */
package me.derive.scaffold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Test;

public class CommandTest extends ServerTest {

    @Test
    public void giveHandsNamedScaffoldToThePlayer() {
        // The type is matched in lower case and the part after the colon is the data, so wool:14 3
        // gives three wool items of data 14. The name is typed as steve, but the console's reply
        // below spells it Steve.
        server.dispatch(server.console, "scaffold give steve wool:14 3");
        assertScaffold(p.getInventory().getItemInMainHand(), Material.WOOL, 3, 14, "wool");
        assertEquals(Collections.singletonList("\u00a7aYou received 3 wool scaffold"), p.messages);
        assertEquals("\u00a7aGave Steve 3 wool scaffold", last(server.console));

        // A player giving to itself only receives, one block by default
        p.messages.clear();
        p.permissions.add("scaffold.give");
        server.dispatch(p, "scaffold give Steve stone");
        // The wool from the first give still fills the main hand, so the stone goes to inventory
        // slot 1.
        assertScaffold(p.getInventory().getContents()[1], Material.STONE, 1, 0, "stone");
        assertEquals(Collections.singletonList("\u00a7aYou received 1 stone scaffold"), p.messages);
    }

    @Test
    public void giveErrorsGiveNothing() {
        CommandSender c = server.console;
        // Steve lacks scaffold.give here, so he is refused before his arguments are read. Each
        // console call after this one carries exactly one bad argument, and its message names the
        // word as it was typed.
        server.dispatch(p, "scaffold give Steve stone");
        assertEquals(message("no-perm-cmd"), last(p));
        server.dispatch(c, "scaffold give Steve");
        assertEquals(message("invalid-syntax").replace("%command%", "/scaffold give <player> <block> [amount]"), last(c));
        server.dispatch(c, "scaffold give Steve stone:x");
        assertEquals(message("invalid-data").replace("%data%", "x"), last(c));
        server.dispatch(c, "scaffold give Alex stone");
        assertEquals(message("invalid-player").replace("%player%", "Alex"), last(c));
        server.dispatch(c, "scaffold give Steve stones");
        assertEquals(message("invalid-block").replace("%type%", "stones"), last(c));
        server.dispatch(c, "scaffold give Steve stone many");
        assertEquals(message("invalid-number").replace("%number%", "many"), last(c));
        // None of the failed gives put anything in Steve's hand.
        assertEquals(Material.AIR, p.getInventory().getItemInMainHand().getType());
    }

    @Test
    public void toggleFollowsNotifyCost() throws Exception {
        // The console is not a player, so toggle answers invalid-player with CONSOLE as the name.
        server.dispatch(server.console, "scaffold toggle");
        assertEquals(message("invalid-player").replace("%player%", "CONSOLE"), last(server.console));
        server.dispatch(p, "scaffold toggle");
        assertEquals(message("no-perm-cmd"), last(p));
        p.permissions.add("scaffold.toggle");

        // notify-cost: true, the set holds who turned messages off
        for (String[] step : new String[][] {{"toggle", "toggle-off"}, {"toggle off", "already-toggled-off"},
                {"toggle on", "toggle-on"}, {"toggle on", "already-toggled-on"}, {"toggle maybe", "invalid-syntax"},
                {"toggle off", "toggle-off"}, {"toggle", "toggle-on"}}) {
            server.dispatch(p, "scaffold " + step[0]);
            // step[0] is the assertion's failure text, so a failure names its step. From messages
            // on, the steps go off, stay off, on, stay on, bad word, off, then a bare toggle turns
            // them on.
            assertEquals(step[0], message(step[1]).replace("%command%", "/scaffold toggle [on/off]"), last(p));
        }

        // notify-cost: false, the set holds who turned messages on
        config("notify-cost: true", "notify-cost: false");
        for (String[] step : new String[][] {{"toggle off", "already-toggled-off"}, {"toggle", "toggle-on"},
                {"toggle on", "already-toggled-on"}, {"toggle off", "toggle-off"}, {"toggle on", "toggle-on"},
                {"toggle", "toggle-off"}}) {
            server.dispatch(p, "scaffold " + step[0]);
            assertEquals(step[0], message(step[1]), last(p));
        }
    }

    @Test
    public void reloadRereadsConfigAndRecipes() throws Exception {
        server.dispatch(p, "scaffold reload");
        assertEquals(message("no-perm-cmd"), last(p));

        config("reload: '&aScaffold reloaded'", "reload: '&bConfig read again'");
        assertEquals("\u00a7bConfig read again", last(server.console));
        // Reload registers the recipe again, so the list holds the one from enable plus one from
        // this reload.
        assertEquals(2, server.recipes.size());
    }

    @Test
    public void versionNamesPluginAndServer() {
        server.dispatch(p, "scaffold version");
        assertEquals(Arrays.asList("\u00a7aRunning Scaffold v1.0.0 by blockwright!", "\u00a77Server Version: 1.12.2"),
                p.messages);
    }

    @Test
    public void helpListsWhatTheSenderMayDo() {
        Player alex = server.addPlayer("Alex", world);
        alex.permissions.add("scaffold.toggle");
        // With no subcommand the help is shown. It lists only the commands the sender may use, so
        // Alex, who has only toggle, sees no give or reload.
        server.dispatch(alex, "scaffold");
        server.dispatch(server.console, "scaffold help");
        assertTrue(last(alex).contains("/scaffold help") && last(alex).contains("/scaffold toggle"));
        assertFalse(last(alex).contains("give") || last(alex).contains("reload"));
        assertTrue(last(server.console).contains("/scaffold give") && last(server.console).contains("/scaffold reload"));
    }
}
