// Part of the stand-in for the Paper server API (stubs/).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Both fields stay null until set; a real server fills them itself.
 */
public class LivingEntity extends Entity {
    private EntityDamageEvent lastDamageCause;
    private Player killer;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    public EntityDamageEvent getLastDamageCause() {
        return this.lastDamageCause;
    }

    public void setLastDamageCause(EntityDamageEvent event) {
        this.lastDamageCause = event;
    }

    public Player getKiller() {
        return this.killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }
}
