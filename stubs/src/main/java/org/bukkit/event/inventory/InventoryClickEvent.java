// Part of the stand-in for the Paper server API (stubs/): a left click on a raw slot of a view.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends Event implements Cancellable {
    private final InventoryView view;
    private final int rawSlot;

    public InventoryClickEvent(InventoryView view, int rawSlot) {
        this.view = view;
        this.rawSlot = rawSlot;
    }

    public InventoryView getView() {
        return this.view;
    }

    public Inventory getInventory() {
        return this.view.getTopInventory();
    }

    public HumanEntity getWhoClicked() {
        return this.view.getPlayer();
    }

    public int getRawSlot() {
        return this.rawSlot;
    }
}
