/*
 * Registers a shaped crafting recipe for each configured block when crafting is enabled. The
 * result carries the configured amount, data, name and lore, and each shape key maps to a material
 * entry that may carry a ":data" suffix.
 */
package me.derive.scaffold.utils;

import java.util.List;

import me.derive.scaffold.Scaffold;
import me.derive.scaffold.configurations.Configuration;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class Craft {
    private Configuration configuration = Scaffold.getInstance().getConfiguration();
    private String[] materialArray = new String[2];
    private byte blockData;

    public void setupRecipe() {
        if (configuration.useCrafting()) {
            for (String block : configuration.blocks()) {

                ItemStack item = new ItemStack(Material.getMaterial(block.toUpperCase()),
                        configuration.amount(block), configuration.data(block));

                ItemMeta meta = item.getItemMeta();
                meta.setDisplayName(configuration.name(block));
                meta.setLore(configuration.lore(block));
                item.setItemMeta(meta);

                ShapedRecipe recipe = new ShapedRecipe(new ItemStack(item));

                List<String> shape = configuration.shape(block);
                // The shape list must hold at least three rows; only the first three are used.
                recipe.shape(shape.get(0), shape.get(1), shape.get(2));

                for (String key : configuration.materials(block)) {
                    String material = configuration.material(block, key);

                    // Reset per ingredient so data from a previous key does not carry over.
                    blockData = 0;

                    // For example "wool:14" splits into wool and 14, giving data 14, while "wool"
                    // alone leaves data 0.
                    if (material.contains(":")) {
                        materialArray = material.split(":");
                        if (materialArray.length >= 2) {
                            blockData = Byte.parseByte(materialArray[1]);
                        }
                    } else {
                        materialArray[0] = material;
                    }

                    // Only the first character of each key is used as the shape symbol.
                    recipe.setIngredient(key.charAt(0), Material.getMaterial(materialArray[0].toUpperCase()), blockData);
                }
                Scaffold.getInstance().getServer().addRecipe(recipe);
            }
        }
    }
}
