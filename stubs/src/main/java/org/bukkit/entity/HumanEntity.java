// Part of the stand-in for the Paper server API (stubs/).
package org.bukkit.entity;

import org.bukkit.Location;

public class HumanEntity extends LivingEntity {
    public HumanEntity(EntityType type, Location location) {
        super(type, location);
    }
}
