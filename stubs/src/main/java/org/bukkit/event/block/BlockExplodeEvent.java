// Part of the stand-in for the Paper server API (stubs/).
package org.bukkit.event.block;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class BlockExplodeEvent extends Event implements Cancellable {
    private float yield;

    public BlockExplodeEvent(float yield) {
        this.yield = yield;
    }

    public float getYield() {
        return this.yield;
    }

    public void setYield(float yield) {
        this.yield = yield;
    }
}
