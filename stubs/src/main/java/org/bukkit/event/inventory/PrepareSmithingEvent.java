// Part of the stand-in for the Paper server API (stubs/).
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class PrepareSmithingEvent extends Event {
    private final InventoryView view;
    private ItemStack result;

    public PrepareSmithingEvent(InventoryView view, ItemStack result) {
        this.view = view;
        this.result = result;
    }

    public InventoryView getView() {
        return this.view;
    }

    public ItemStack getResult() {
        return this.result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }
}
