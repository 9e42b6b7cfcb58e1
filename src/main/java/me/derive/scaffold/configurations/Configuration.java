/*
 * Reads plugin settings and player-facing messages from the plugin config on each call, so a
 * reload is seen at once without rebuilding this object. Setting methods return flags, numbers,
 * the cost per permission tier and block, the allowed worlds and the pieces of each crafting
 * entry. Message methods fetch a template, fill its %placeholders% and translate & colour codes.
 * The only state is the two scratch fields written by cost.
 */
package me.derive.scaffold.configurations;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.derive.scaffold.Scaffold;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Silences null warnings on the config lookups; every section and message key read here must
 * exist, or the call made on the null result fails.
 */
@SuppressWarnings("ConstantConditions")
public class Configuration {

    /**
     * Scratch values written on every cost call and not read anywhere else in this class.
     */
    private int cost;
    private String perm;

    /*
     * ---- Configurable Settings ---- **
     */

    public boolean notifyCost() {
        return Scaffold.getInstance().getConfig().getBoolean("settings.notify-cost");
    }

    /**
     * Returned as a long; getLong gives 0 when the key is absent.
     */
    public long buildSpeed() {
        return Scaffold.getInstance().getConfig().getLong("settings.build-speed");
    }

    public int heightLimit() {
        return Scaffold.getInstance().getConfig().getInt("settings.height-limit");
    }

    public boolean useCost() {
        return Scaffold.getInstance().getConfig().getBoolean("settings.use-cost");
    }

    public boolean chargePerBlock() {
        return Scaffold.getInstance().getConfig().getBoolean("settings.charge-per-block");
    }

    /**
     * Picks a permission tier, then a price. Each key under settings.cost whose lower-cased name
     * matches a scaffold.cost.<key> permission replaces the tier, so with several matches the last
     * one in the section's key order wins, and with none the tier is default.
     */
    public int cost(Player p, Block b) {
        perm = "default";
        Set<String> permList = Scaffold.getInstance().getConfig().getConfigurationSection("settings.cost").
                getKeys(false);

        for (String permName : permList) {
            if (p.hasPermission("scaffold.cost." + permName.toLowerCase())) {
                perm = permName;
            }
        }

        // The tier's default price, kept unless a key in the same tier names this block's
        // material; getInt yields 0 when the path is missing.
        cost = Scaffold.getInstance().getConfig().getInt("settings.cost." + perm + ".default");

        Set<String> blockList = Scaffold.getInstance().getConfig().getConfigurationSection("settings.cost." +
                perm).getKeys(false);

        // Example: a tier vip with default 5 and stone 2 gives 2 for a STONE block and 5 for any
        // other, because the material name is compared without regard to case.
        for (String blockName : blockList) {
            if (b.getType().toString().equalsIgnoreCase(blockName)) {
                cost = Scaffold.getInstance().getConfig().getInt("settings.cost." + perm + "." + blockName);
            }
        }

        return cost;
    }

    public String signHeader() {
        return Scaffold.getInstance().getConfig().getString("settings.sign-header");
    }

    /**
     * Substitutes the block name before translating colours, so the template &6%type% Scaffold
     * with block stone gives the text stone Scaffold prefixed by the gold colour code.
     */
    public String name(String block) {
        String name = Scaffold.getInstance().getConfig().getString("settings.name");

        name = name.replace("%type%", block);
        name = ChatColor.translateAlternateColorCodes('&', name);

        return name;
    }

    /**
     * Builds a new list with one translated line per configured lore line, %type% filled in; an
     * absent lore list gives an empty list.
     */
    public List<String> lore(String block) {
        List<String> loreList = new ArrayList<>();

        for (String loreLine : Scaffold.getInstance().getConfig().getStringList("settings.lore")) {
            loreLine = loreLine.replace("%type%", block);
            loreList.add(ChatColor.translateAlternateColorCodes('&', loreLine));
        }

        return loreList;
    }

    /**
     * Players with the bypass permission pass anywhere; everyone else must stand in a world whose
     * name equals a listed name exactly, case included, and an empty list lets nobody through.
     */
    public boolean world(Player p) {
        if (p.hasPermission("scaffold.bypass.world")) {
            return true;
        }

        for (String world : Scaffold.getInstance().getConfig().getStringList("settings.worlds")) {
            if (p.getWorld().getName().equals(world)) {
                return true;
            }
        }

        return false;
    }

    public boolean useCrafting() {
        return Scaffold.getInstance().getConfig().getBoolean("settings.use-crafting");
    }

    /**
     * Keys directly under settings.crafting; each one is a recipe entry, passed as the block
     * argument to the methods below.
     */
    public Set<String> blocks() {
        return Scaffold.getInstance().getConfig().getConfigurationSection("settings.crafting").getKeys(false);
    }

    /**
     * Once the key exists, the configured amount is returned as written; 1 is used only when the
     * key is absent.
     */
    public int amount(String block) {
        if (Scaffold.getInstance().getConfig().contains("settings.crafting." + block + ".amount")) {
            return Scaffold.getInstance().getConfig().getInt("settings.crafting." + block + ".amount");
        }

        // return default value of 1
        return 1;
    }

    /**
     * The stored int is narrowed to a byte, so values above 127 wrap: 200 becomes -56.
     */
    public byte data(String block) {
        if (Scaffold.getInstance().getConfig().contains("settings.crafting." + block + ".data")) {
            return (byte) Scaffold.getInstance().getConfig().getInt("settings.crafting." + block + ".data");
        }

        // return default value of 0
        return 0;
    }

    public List<String> shape(String block) {
        return Scaffold.getInstance().getConfig().getStringList("settings.crafting." + block + ".shape");
    }

    /**
     * Keys of the entry's material section; material returns the string stored under one of them.
     */
    public Set<String> materials(String block) {
        return Scaffold.getInstance().getConfig().getConfigurationSection("settings.crafting." + block +
                ".material").getKeys(false);
    }

    public String material(String block, String material) {
        return Scaffold.getInstance().getConfig().getString("settings.crafting." + block + ".material." + material);
    }

    /*
     * ---- Configurable Messages ---- **
     */

    public String costMessage(int cost) {
        // Every message method follows the same steps: read messages.<key>, replace its
        // placeholders, then translate & codes. Placeholders are replaced before colours, so an &
        // inside a substituted value is also translated.
        String message = Scaffold.getInstance().getConfig().getString("messages.cost");

        message = message.replace("%cost%", Integer.toString(cost));
        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    public String giveMessage(Player p, String type, int amount) {
        String message = Scaffold.getInstance().getConfig().getString("messages.give");

        // String.replace swaps every occurrence, so a template may use %player%, %type% or
        // %amount% more than once.
        message = message.replace("%player%", p.getName()).replace("%type%", type).replace("%amount%",
                Integer.toString(amount));
        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    public String receiveMessage(String type, int amount) {
        String message = Scaffold.getInstance().getConfig().getString("messages.receive");

        message = message.replace("%type%", type).replace("%amount%", Integer.toString(amount));
        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    public String toggleOnMessage() {
        String message = Scaffold.getInstance().getConfig().getString("messages.toggle-on");

        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    public String toggleOffMessage() {
        String message = Scaffold.getInstance().getConfig().getString("messages.toggle-off");

        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    public String alreadyToggledOnMessage() {
        String message = Scaffold.getInstance().getConfig().getString("messages.already-toggled-on");

        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    public String alreadyToggledOffMessage() {
        String message = Scaffold.getInstance().getConfig().getString("messages.already-toggled-off");

        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    /**
     * amount arrives as text, while the cost fills the %price% placeholder, not %cost%.
     */
    public String boughtMessage(String amount, String type, int cost) {
        String message = Scaffold.getInstance().getConfig().getString("messages.bought");

        message = message.replace("%amount%", amount).replace("%type%", type).replace("%price%", Integer.toString(cost));
        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    public String needMoneyBuyMessage() {
        String message = Scaffold.getInstance().getConfig().getString("messages.need-money-buy");

        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    public String needMoneyPlaceMessage() {
        String message = Scaffold.getInstance().getConfig().getString("messages.need-money-place");

        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    public String outOfMoneyMessage() {
        String message = Scaffold.getInstance().getConfig().getString("messages.out-of-money");

        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    public String vaultMessage() {
        String message = Scaffold.getInstance().getConfig().getString("messages.vault");

        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    public String reloadMessage() {
        String message = Scaffold.getInstance().getConfig().getString("messages.reload");

        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    /**
     * Used both for an unknown player name and, by the toggle command, for a console sender's
     * name.
     */
    public String invalidPlayerMessage(String player) {
        String message = Scaffold.getInstance().getConfig().getString("messages.invalid-player");

        message = message.replace("%player%", player);
        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    public String invalidBlockMessage(String block) {
        String message = Scaffold.getInstance().getConfig().getString("messages.invalid-block");

        message = message.replace("%type%", block);
        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    public String invalidDataMessage(String data) {
        String message = Scaffold.getInstance().getConfig().getString("messages.invalid-data");

        message = message.replace("%data%", data);
        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    public String invalidNumberMessage(String number) {
        String message = Scaffold.getInstance().getConfig().getString("messages.invalid-number");

        message = message.replace("%number%", number);
        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    /**
     * Takes the World itself and fills %world% with its name.
     */
    public String invalidWorldMessage(World world) {
        String message = Scaffold.getInstance().getConfig().getString("messages.invalid-world");

        message = message.replace("%world%", world.getName());
        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    /**
     * command is a full usage line, such as the ones CommandHandler builds from the label.
     */
    public String invalidSyntaxMessage(String command) {
        String message = Scaffold.getInstance().getConfig().getString("messages.invalid-syntax");

        message = message.replace("%command%", command);
        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    public String noPermPlaceMessage() {
        String message = Scaffold.getInstance().getConfig().getString("messages.no-perm-place");

        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    public String noPermSignCreateMessage() {
        String message = Scaffold.getInstance().getConfig().getString("messages.no-perm-sign-create");

        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    public String noPermSignBuyMessage() {
        String message = Scaffold.getInstance().getConfig().getString("messages.no-perm-sign-buy");

        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }

    /**
     * Shared by the give, toggle and reload permission checks in CommandHandler.
     */
    public String noPermCmdMessage() {
        String message = Scaffold.getInstance().getConfig().getString("messages.no-perm-cmd");

        message = ChatColor.translateAlternateColorCodes('&', message);

        return message;
    }
}
