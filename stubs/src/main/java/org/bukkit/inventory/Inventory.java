// Part of the stand-in for the Paper server API (stubs/): a chest-like inventory of slots.
package org.bukkit.inventory;

public class Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] slots;
    private final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return this.holder;
    }

    public int getSize() {
        return this.slots.length;
    }

    public ItemStack getItem(int slot) {
        return this.slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        this.slots[slot] = item;
    }

    /** Stand-in only: the title it was created with. */
    public String getTitle() {
        return this.title;
    }
}
