// Part of the stand-in for the Paper server API (stubs/): the one world, which keeps the items
// dropped into it until the console prints them.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    private final List<Item> dropped = new ArrayList<>();

    public Item dropItemNaturally(Location location, ItemStack stack) {
        Item item = new Item(location, stack);
        this.dropped.add(item);
        return item;
    }

    /** Stand-in only: the items dropped since the last call. */
    public List<Item> takeDropped() {
        List<Item> items = new ArrayList<>(this.dropped);
        this.dropped.clear();
        return items;
    }
}
