// Stand-in for Bukkit's ShapedRecipe: a result, three rows of keys and the ingredient of each key.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe {
    private final ItemStack result;
    private final Map<Character, ItemStack> ingredients = new HashMap<>();
    private String[] rows;

    public ShapedRecipe(ItemStack result) {
        this.result = result;
    }

    public ShapedRecipe shape(String... shape) {
        rows = shape.clone();
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient, int raw) {
        // Any key is accepted here; Bukkit throws for a key that is absent from the shape.
        ingredients.put(key, new ItemStack(ingredient, 1, (short) raw));
        return this;
    }

    public ItemStack getResult() {
        return result;
    }

    public String[] getShape() {
        return rows;
    }

    public Map<Character, ItemStack> getIngredientMap() {
        return ingredients;
    }
}
