// Stand-in for Bukkit's ItemStack: a material, an amount, a data value and its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private final short durability;
    private ItemMeta meta;

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount, stack.durability);
        meta = stack.meta;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /**
     * Returns the held meta itself, while Bukkit returns a copy that only setItemMeta applies; the
     * copy constructor also shares meta rather than copying it.
     */
    public ItemMeta getItemMeta() {
        return meta != null ? meta : new ItemMeta();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }
}
