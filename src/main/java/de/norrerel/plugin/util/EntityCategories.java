/*
 * Sorts living entity types into hostile and passive groups, either for one live entity or for
 * every registered type. isHostile and buildPool apply the same order of checks: the
 * forced-passive set first, then the forced-hostile set, then whether the type implements Monster.
 * buildAllMobsPool joins both groups into one list.
 */
package de.norrerel.plugin.util;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;

public final class EntityCategories {

    // These overrides take precedence over the Monster interface check.
    private static final Set<EntityType> FORCED_HOSTILE = EnumSet.of(
            EntityType.SHULKER, EntityType.ENDER_DRAGON, EntityType.WITHER
    );

    /**
     * Checked before FORCED_HOSTILE in both methods, so a type placed in both sets would count as
     * passive.
     */
    private static final Set<EntityType> FORCED_PASSIVE = EnumSet.of(
            EntityType.BEE
    );

    private EntityCategories() {}

    public static boolean isHostile(LivingEntity entity) {
        EntityType type = entity.getType();
        if (FORCED_PASSIVE.contains(type)) return false;
        if (FORCED_HOSTILE.contains(type)) return true;
        return entity instanceof Monster;
    }

    public static List<EntityType> buildPool(boolean hostile) {
        List<EntityType> pool = new ArrayList<>();
        for (EntityType type : EntityType.values()) {
            if (type == EntityType.PLAYER) continue;
            Class<? extends Entity> clazz = type.getEntityClass();
            // Types with no entity class, or whose class is not a LivingEntity, never enter either
            // pool.
            if (clazz == null || !LivingEntity.class.isAssignableFrom(clazz)) continue;

            boolean isHostileType;
            if (FORCED_PASSIVE.contains(type)) {
                isHostileType = false;
            } else if (FORCED_HOSTILE.contains(type)) {
                isHostileType = true;
            } else {
                // Tests the class rather than an instance, mirroring the instanceof check in
                // isHostile without needing a spawned entity.
                isHostileType = Monster.class.isAssignableFrom(clazz);
            }
            if (isHostileType == hostile) {
                pool.add(type);
            }
        }
        return pool;
    }

    public static List<EntityType> buildAllMobsPool() {
        // Hostile types come first, then passive ones; each living non-player type lands in
        // exactly one pool, so the joined list has no duplicates.
        List<EntityType> pool = buildPool(true);
        pool.addAll(buildPool(false));
        return pool;
    }
}
