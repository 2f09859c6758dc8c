// Part of the stand-in for the Paper server API (stubs/): the player, the item and some mobs.
package org.bukkit.entity;

public enum EntityType {
    PLAYER(Player.class), ITEM(Item.class),
    ZOMBIE(Monster.class), SKELETON(Monster.class), CREEPER(Monster.class), SPIDER(Monster.class),
    ENDERMAN(Monster.class), WITCH(Monster.class), BLAZE(Monster.class), WITHER(Monster.class),
    SHULKER(LivingEntity.class), ENDER_DRAGON(LivingEntity.class),
    COW(LivingEntity.class), PIG(LivingEntity.class), SHEEP(LivingEntity.class),
    CHICKEN(LivingEntity.class), SQUID(LivingEntity.class), BEE(LivingEntity.class);

    private final Class<? extends Entity> entityClass;

    EntityType(Class<? extends Entity> entityClass) {
        this.entityClass = entityClass;
    }

    public Class<? extends Entity> getEntityClass() {
        return this.entityClass;
    }
}
