// Part of the stand-in for the Paper server API (stubs/). The stand-in's tables do not read it.
package org.bukkit.loot;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.HumanEntity;

/**
 * No getters and no luck setting here, unlike Bukkit's LootContext, so nothing built can be read
 * back.
 */
public final class LootContext {
    private final Location location;
    private final Entity lootedEntity;
    private final HumanEntity killer;

    private LootContext(Builder builder) {
        this.location = builder.location;
        this.lootedEntity = builder.lootedEntity;
        this.killer = builder.killer;
    }

    public static final class Builder {
        private final Location location;
        private Entity lootedEntity;
        private HumanEntity killer;

        public Builder(Location location) {
            this.location = location;
        }

        public Builder lootedEntity(Entity entity) {
            this.lootedEntity = entity;
            return this;
        }

        public Builder killer(HumanEntity killer) {
            this.killer = killer;
            return this;
        }

        public LootContext build() {
            return new LootContext(this);
        }
    }
}
