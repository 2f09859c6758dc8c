// Part of the stand-in for the Paper server API (stubs/).
package org.bukkit.event.world;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.loot.LootTable;

public class LootGenerateEvent extends Event implements Cancellable {
    private final Entity entity;
    private final LootTable lootTable;
    private List<ItemStack> loot;

    public LootGenerateEvent(Entity entity, LootTable lootTable, List<ItemStack> loot) {
        this.entity = entity;
        this.lootTable = lootTable;
        this.loot = loot;
    }

    public Entity getEntity() {
        return this.entity;
    }

    public LootTable getLootTable() {
        return this.lootTable;
    }

    public List<ItemStack> getLoot() {
        return this.loot;
    }

    public void setLoot(Collection<ItemStack> loot) {
        // A null collection throws here, where Bukkit clears the loot instead, and a list fetched
        // earlier no longer reflects the loot.
        this.loot = new ArrayList<>(loot);
    }
}
