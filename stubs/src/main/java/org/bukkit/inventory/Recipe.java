// Part of the stand-in for the Paper server API (stubs/).
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}
