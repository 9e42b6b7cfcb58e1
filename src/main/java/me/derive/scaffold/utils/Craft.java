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
            for (String getBlock : configuration.blocks()) {

                String upperCaseBlock = getBlock.toUpperCase();
                ItemStack item = new ItemStack(Material.getMaterial(upperCaseBlock) ,
                        configuration.amount(getBlock), (short) configuration.data(getBlock));

                ItemMeta meta = item.getItemMeta();
                meta.setDisplayName(configuration.name(getBlock));
                meta.setLore(configuration.lore(getBlock));
                item.setItemMeta(meta);

                ShapedRecipe recipe = new ShapedRecipe(new ItemStack(item));

                List<String> craft = configuration.shape(getBlock);
                recipe.shape(craft.get(0), craft.get(1), craft.get(2));

                for (String getMaterial : configuration.materials(getBlock)) {
                    String material = configuration.material(getBlock, getMaterial);

                    blockData = 0;

                    if (material.contains(":")) {
                        materialArray = material.split(":");
                        if (materialArray.length >= 2) {
                            blockData = Byte.parseByte(materialArray[1]);
                        }
                    } else {
                        materialArray[0] = material;
                    }

                    recipe.setIngredient(getMaterial.charAt(0), Material.getMaterial(materialArray[0].toUpperCase()), blockData);
                }
                Scaffold.getInstance().getServer().addRecipe(recipe);
            }
        }
    }
}
