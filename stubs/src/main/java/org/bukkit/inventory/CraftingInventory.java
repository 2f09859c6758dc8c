// Part of the stand-in for the Paper server API (stubs/): only the result slot is modelled.
package org.bukkit.inventory;

public class CraftingInventory extends Inventory {
    private ItemStack result;

    public CraftingInventory(ItemStack result) {
        super(null, 10, "Crafting");
        this.result = result;
    }

    public ItemStack getResult() {
        return this.result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }
}
