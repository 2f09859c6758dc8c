// Part of the stand-in for the Paper server API (stubs/): a few dozen materials, not all of them.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR(0), WATER(0), LEGACY_STONE(64),
    STONE, COBBLESTONE, DIRT, GRASS_BLOCK, SAND, GRAVEL, OAK_LOG, OAK_PLANKS, GLASS,
    COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE, BEDROCK, BARRIER, COMMAND_BLOCK, DEBUG_STICK(1),
    CHEST, CRAFTING_TABLE, FURNACE, TORCH, LIME_DYE, GRAY_DYE, INK_SAC, WHITE_WOOL,
    STICK, COAL, IRON_INGOT, GOLD_INGOT, DIAMOND, EMERALD, REDSTONE, NETHERITE_INGOT,
    BREAD, APPLE, GOLDEN_APPLE, WHEAT, NAME_TAG, BUCKET(16), ENCHANTED_BOOK(1), SADDLE(1),
    WOODEN_PICKAXE(1), IRON_PICKAXE(1), DIAMOND_PICKAXE(1), DIAMOND_SWORD(1), NETHERITE_SWORD(1),
    BOW(1), FISHING_ROD(1),
    ROTTEN_FLESH, BONE, ARROW, STRING, SPIDER_EYE, GUNPOWDER, ENDER_PEARL(16), BLAZE_ROD,
    SHULKER_SHELL, NETHER_STAR, ZOMBIE_HEAD, LEATHER, BEEF, COOKED_BEEF, PORKCHOP, MUTTON, CHICKEN, FEATHER,
    EGG(16), SNOWBALL(16), COD, SALMON, PUFFERFISH, TROPICAL_FISH;

    private final int maxStackSize;

    Material() {
        this(64);
    }

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public boolean isItem() {
        return this != WATER;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public boolean isLegacy() {
        return name().startsWith("LEGACY_");
    }

    public int getMaxStackSize() {
        return this.maxStackSize;
    }

    /** Case-insensitive, with or without "minecraft:"; null when unknown. */
    public static Material matchMaterial(String name) {
        // Unlike Bukkit, which rejects a null name with IllegalArgumentException, this throws
        // NullPointerException from trim(), and only plain spaces become underscores, where Bukkit
        // turns other whitespace into them too.
        String key = name.trim().toUpperCase(Locale.ROOT);
        key = key.startsWith("MINECRAFT:") ? key.substring(10) : key;
        try {
            return valueOf(key.replace(' ', '_'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
