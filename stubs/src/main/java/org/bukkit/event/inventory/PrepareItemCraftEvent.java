// Part of the stand-in for the Paper server API (stubs/).
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;

public class PrepareItemCraftEvent extends Event {
    private final InventoryView view;
    private final Recipe recipe;

    public PrepareItemCraftEvent(InventoryView view, Recipe recipe) {
        this.view = view;
        this.recipe = recipe;
    }

    public Recipe getRecipe() {
        return this.recipe;
    }

    public InventoryView getView() {
        return this.view;
    }

    /**
     * Throws ClassCastException unless the view was built on a CraftingInventory.
     */
    public CraftingInventory getInventory() {
        return (CraftingInventory) this.view.getTopInventory();
    }
}
