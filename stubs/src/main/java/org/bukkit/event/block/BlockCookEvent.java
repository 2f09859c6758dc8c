// Part of the stand-in for the Paper server API (stubs/): a block (campfire, or a furnace through
// FurnaceSmeltEvent) cooks an item.
package org.bukkit.event.block;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockCookEvent extends Event implements Cancellable {
    private ItemStack result;

    public BlockCookEvent(ItemStack result) {
        this.result = result;
    }

    public ItemStack getResult() {
        return this.result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }
}
