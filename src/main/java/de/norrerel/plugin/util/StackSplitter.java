/*
 * Splits a requested amount of one material into stacks no larger than its max stack size.
 * spawnSplit drops every stack but the first at a location and returns the first for the caller to
 * place. cappedAmount limits an amount to one stack.
 */
package de.norrerel.plugin.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public final class StackSplitter {

    private StackSplitter() {}

    public static List<ItemStack> split(Material target, int amount) {
        // The floor of 1 keeps the loop advancing even if a material reports a max stack size of
        // 0.
        int maxStack = Math.max(1, target.getMaxStackSize());
        List<ItemStack> result = new ArrayList<>();
        int remaining = amount;
        while (remaining > 0) {
            // For example, 130 of a 64-stack item gives chunks of 64, 64 and 2.
            int chunk = Math.min(remaining, maxStack);
            result.add(new ItemStack(target, chunk));
            remaining -= chunk;
        }
        // Always return at least one stack so callers can take the first element.
        if (result.isEmpty()) {
            // Reached only when amount is zero or negative, giving one stack of size 0.
            result.add(new ItemStack(target, 0));
        }
        return result;
    }

    public static ItemStack spawnSplit(World world, Location location, Material target, int amount) {
        List<ItemStack> chunks = split(target, amount);
        // Starts at 1 because the first chunk is returned to the caller, not dropped.
        for (int i = 1; i < chunks.size(); i++) {
            world.dropItemNaturally(location, chunks.get(i));
        }
        return chunks.get(0);
    }

    public static int cappedAmount(Material target, int amount) {
        // For example, 100 of a 16-stack item gives 16, while amounts under one stack are returned
        // unchanged.
        return Math.min(amount, Math.max(1, target.getMaxStackSize()));
    }
}
