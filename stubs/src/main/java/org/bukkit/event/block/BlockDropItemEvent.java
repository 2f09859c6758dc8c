// Part of the stand-in for the Paper server API (stubs/).
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.BlockState;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class BlockDropItemEvent extends Event implements Cancellable {
    private final Player player;
    private final BlockState blockState;
    private final List<Item> items;

    public BlockDropItemEvent(Player player, BlockState blockState, List<Item> items) {
        this.player = player;
        this.blockState = blockState;
        this.items = items;
    }

    public Player getPlayer() {
        return this.player;
    }

    public BlockState getBlockState() {
        return this.blockState;
    }

    public List<Item> getItems() {
        return this.items;
    }
}
