/*
 * Handles the scaffold command and its give, toggle, reload, version and help subcommands, sending
 * every reply through Configuration's message builders. Give parses a player, a block name with
 * optional :data and an optional amount into a named item with lore. Toggle keeps an in-memory set
 * of player UUIDs whose meaning flips with the notify-cost setting. Reload re-reads the config and
 * re-runs recipe setup. The set is exposed to other classes and cleared when the plugin disables,
 * so toggles last only while the server runs. Every branch returns true, so the server never
 * prints the command's own usage line.
 */
package me.derive.scaffold.commands;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import me.derive.scaffold.Scaffold;
import me.derive.scaffold.configurations.Configuration;
import me.derive.scaffold.utils.Craft;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CommandHandler implements CommandExecutor {

    /**
     * Player UUIDs whose message preference differs from the default set by notify-cost; the
     * toggle branch defines which way.
     */
    private Set<UUID> toggledPlayers;
    private Configuration configuration;
    private Craft craft;
    /**
     * Name and data parts of the give argument; kept as fields, so each call overwrites what the
     * last one left.
     */
    private String[] block;
    private byte blockData;
    private int amount;

    public CommandHandler() {
        toggledPlayers = new HashSet<>();
        // Both lookups rely on Scaffold having built these objects before this constructor runs.
        configuration = Scaffold.getInstance().getConfiguration();
        craft = Scaffold.getInstance().getCraft();
        // Two slots, so block[0] can be assigned directly when the argument has no colon.
        block = new String[2];
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (args.length > 0) {
            if (args[0].equalsIgnoreCase("give")) {
                if (!sender.hasPermission("scaffold.give")) {
                    sender.sendMessage(configuration.noPermCmdMessage());
                    return true;
                }

                if (args.length < 3) {
                    sender.sendMessage(configuration.invalidSyntaxMessage("/" + label + " give <player> <block> " +
                            "[amount]"));
                    return true;
                }

                // Null when no such player is online; checked only after the block is parsed, so a
                // bad data value is reported before a bad player.
                Player p = Bukkit.getPlayer(args[1]);
                // Reset because the field would otherwise carry the previous give's data value.
                blockData = 0;

                // For stone:3 the split gives {stone, 3}, so block[0] is stone and blockData is 3;
                // a value that is not a number, or lies outside -128..127, makes parseByte fail.
                if (args[2].contains(":")) {
                    block = args[2].split(":");
                    if (block.length >= 2) {
                        try {
                            blockData = Byte.parseByte(block[1]);
                        } catch (NumberFormatException e) {
                            sender.sendMessage(configuration.invalidDataMessage(block[1]));
                            return true;
                        }
                    }
                } else {
                    block[0] = args[2];
                }

                // Looks the material up by its upper-cased enum name, so stone and STONE find the
                // same material; the typed spelling is still what appears in the name, lore and
                // messages.
                Material material = Material.getMaterial(block[0].toUpperCase());

                if (p == null) {
                    sender.sendMessage(configuration.invalidPlayerMessage(args[1]));
                    return true;
                }

                if (material == null) {
                    sender.sendMessage(configuration.invalidBlockMessage(block[0]));
                    return true;
                }

                // Defaults to one item when no amount is given; a fourth argument that is not an
                // integer aborts the give.
                amount = 1;

                if (args.length > 3) {
                    try {
                        amount = Integer.parseInt(args[3]);
                    } catch (NumberFormatException e) {
                        sender.sendMessage(configuration.invalidNumberMessage(args[3]));
                        return true;
                    }
                }

                ItemStack itemStack = new ItemStack(material, amount, blockData);
                ItemMeta meta = itemStack.getItemMeta();
                meta.setDisplayName(configuration.name(block[0]));
                meta.setLore(configuration.lore(block[0]));
                itemStack.setItemMeta(meta);

                p.getInventory().addItem(itemStack);

                // Reference comparison: the console or another player gets a confirmation, while a
                // player giving to themselves gets only the receive message below.
                if (sender != p) {
                    sender.sendMessage(configuration.giveMessage(p, block[0], amount));
                }

                p.sendMessage(configuration.receiveMessage(block[0], amount));

                return true;
            } else if (args[0].equalsIgnoreCase("toggle")) {
                // ---- toggle ---- \\
                if (!sender.hasPermission("scaffold.toggle")) {
                    sender.sendMessage(configuration.noPermCmdMessage());
                    return true;
                }

                // The console has no UUID to store in the set, so only players can toggle.
                if (!(sender instanceof Player)) {
                    sender.sendMessage(configuration.invalidPlayerMessage(sender.getName()));
                    return true;
                }

                Player p = (Player) sender;

                // An explicit on/off sets the state and reports when it already holds; any other
                // word falls through to the syntax message.
                if (args.length > 1) {

                    // with notify-cost on, the set holds players who turned messages off
                    if (configuration.notifyCost()) {
                        if (args[1].equalsIgnoreCase("off")) {
                            if (toggledPlayers.contains(p.getUniqueId())) {
                                sender.sendMessage(configuration.alreadyToggledOffMessage());
                                return true;
                            }

                            sender.sendMessage(configuration.toggleOffMessage());

                            toggledPlayers.add(p.getUniqueId());
                            return true;
                        }

                        if (args[1].equalsIgnoreCase("on")) {
                            if (!toggledPlayers.contains(p.getUniqueId())) {
                                sender.sendMessage(configuration.alreadyToggledOnMessage());
                                return true;
                            }

                            sender.sendMessage(configuration.toggleOnMessage());

                            toggledPlayers.remove(p.getUniqueId());
                            return true;
                        }
                    }

                    // with notify-cost off, the set holds players who turned messages on
                    if (!configuration.notifyCost()) {
                        if (args[1].equalsIgnoreCase("off")) {
                            if (!toggledPlayers.contains(p.getUniqueId())) {
                                sender.sendMessage(configuration.alreadyToggledOffMessage());
                                return true;
                            }

                            sender.sendMessage(configuration.toggleOffMessage());

                            toggledPlayers.remove(p.getUniqueId());
                            return true;
                        }

                        if (args[1].equalsIgnoreCase("on")) {
                            if (toggledPlayers.contains(p.getUniqueId())) {
                                sender.sendMessage(configuration.alreadyToggledOnMessage());
                                return true;
                            }

                            sender.sendMessage(configuration.toggleOnMessage());

                            toggledPlayers.add(p.getUniqueId());
                            return true;
                        }
                    }

                    sender.sendMessage(configuration.invalidSyntaxMessage("/" + label + " toggle [on/off]"));
                    return true;
                }

                // Without an argument the state flips: with notify-cost on, a player in the set is
                // taken out and told messages are on; otherwise the player is added and told they
                // are off.
                if (configuration.notifyCost()) {
                    if (toggledPlayers.contains(p.getUniqueId())) {
                        sender.sendMessage(configuration.toggleOnMessage());
                        toggledPlayers.remove(p.getUniqueId());
                        return true;
                    }

                    sender.sendMessage(configuration.toggleOffMessage());

                    toggledPlayers.add(p.getUniqueId());

                    return true;
                }

                // With notify-cost off the meaning is reversed: being in the set means messages
                // are on, so leaving the set turns them off.
                if (toggledPlayers.contains(p.getUniqueId())) {
                    sender.sendMessage(configuration.toggleOffMessage());
                    toggledPlayers.remove(p.getUniqueId());
                    return true;
                }

                sender.sendMessage(configuration.toggleOnMessage());

                toggledPlayers.add(p.getUniqueId());
                return true;
            } else if (args[0].equalsIgnoreCase("reload")) {
                // ---- reload ---- \\
                if (!sender.hasPermission("scaffold.reload")) {
                    sender.sendMessage(configuration.noPermCmdMessage());
                    return true;
                }

                // reloadConfig alone is enough for Configuration, which reads every value live,
                // but the recipe was built from the old values and so is rebuilt.
                Scaffold.getInstance().reloadConfig();
                craft.setupRecipe();
                sender.sendMessage(configuration.reloadMessage());
                return true;
            } else if (args[0].equalsIgnoreCase("version")) {
                // ---- version ---- \\
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aRunning " + Scaffold.getInstance()
                        .getName() + " v" + Scaffold.getInstance().getDescription().getVersion() + " by blockwright!"));

                // Keeps the first six characters of the Bukkit version string and drops anything
                // but digits and dots, so a hyphen or letter that falls within those six is
                // removed.
                String version = Scaffold.getInstance().getServer().getBukkitVersion();
                version = version.substring(0, 6);
                version = version.replaceAll("[^0-9.]", "");
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Server Version: " + version));
                return true;
            } else if (args[0].equalsIgnoreCase("help")) {
                // ---- help ---- \\
                sender.sendMessage(help(label, sender));
                return true;
            }

            // An unknown subcommand gets no reply.
            return true;
        }

        sender.sendMessage(help(label, sender));
        return true;
    }

    /**
     * Lists only the subcommands the sender may use; help itself is always shown. Colour codes are
     * translated once, at the end.
     */
    private String help(String label, CommandSender sender) {
        StringBuilder help = new StringBuilder("&e ------ &6Scaffold Help &e------\n");

        help.append("&a/").append(label).append(" help &7- Displays this page\n");

        if (sender.hasPermission("scaffold.give")) {
            help.append("&a/").append(label).append(" give <player> <block> [amount] &7- Gives player scaffold\n");
        }

        if (sender.hasPermission("scaffold.toggle")) {
            help.append("&a/").append(label).append(" toggle [on/off] &7- Toggle messages on/off\n");
        }

        if (sender.hasPermission("scaffold.reload")) {
            help.append("&a/").append(label).append(" reload &7- Reloads the configuration");
        }

        return ChatColor.translateAlternateColorCodes('&', help.toString());
    }

    /**
     * Returns the live set, not a copy, so changes made by callers change the toggle state.
     */
    public Set<UUID> getToggledPlayers() {
        return toggledPlayers;
    }

    /**
     * Called from onDisable.
     */
    public void clearToggledPlayers() {
        toggledPlayers.clear();
    }
}
