// Part of the stand-in for the Paper server API (stubs/).
package org.bukkit.event.inventory;

import org.bukkit.event.block.BlockCookEvent;
import org.bukkit.inventory.ItemStack;

public class FurnaceSmeltEvent extends BlockCookEvent {
    public FurnaceSmeltEvent(ItemStack result) {
        super(result);
    }
}
