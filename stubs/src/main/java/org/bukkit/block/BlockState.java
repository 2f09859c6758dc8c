// Part of the stand-in for the Paper server API (stubs/).
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {
    private final Material type;

    public BlockState(Material type) {
        this.type = type;
    }

    public Material getType() {
        return this.type;
    }
}
