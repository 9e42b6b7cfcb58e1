// Stand-in for Bukkit's PlayerInventory: 36 slots, the first held in the main hand.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];

    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int slot = Arrays.asList(contents).indexOf(null);
            if (slot >= 0) contents[slot] = item;
        }
    }

    public ItemStack[] getContents() {
        return contents;
    }

    public ItemStack getItemInMainHand() {
        // This is always slot 0, whereas Bukkit uses the player's selected hotbar slot.
        return contents[0] != null ? contents[0] : new ItemStack(Material.AIR, 0, (short) 0);
    }

    public void setItemInMainHand(ItemStack item) {
        contents[0] = item;
    }

    public ItemStack getItemInHand() {
        return getItemInMainHand();
    }
}
