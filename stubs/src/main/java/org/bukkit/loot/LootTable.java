// Part of the stand-in for the Paper server API (stubs/): possible drops with amount ranges.
package org.bukkit.loot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;

public class LootTable implements Keyed {
    private final NamespacedKey key;
    private final String drops;

    /** drops: "MATERIAL:min-max" entries split by spaces. */
    public LootTable(NamespacedKey key, String drops) {
        this.key = key;
        this.drops = drops;
    }

    @Override
    public NamespacedKey getKey() {
        return this.key;
    }

    /**
     * Unlike Bukkit, where LootTable is an interface and drops can depend on the context, this
     * ignores the context and rolls each entry's own range.
     */
    public Collection<ItemStack> populateLoot(Random random, LootContext context) {
        List<ItemStack> loot = new ArrayList<>();
        for (String drop : this.drops.split(" ")) {
            if (drop.isEmpty()) {
                continue;
            }
            String[] parts = drop.split("[:-]");
            int min = Integer.parseInt(parts[1]);
            int amount = min + random.nextInt(Integer.parseInt(parts[2]) - min + 1);
            if (amount > 0) {
                loot.add(new ItemStack(Material.valueOf(parts[0]), amount));
            }
        }
        return loot;
    }
}
