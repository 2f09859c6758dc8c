// Part of the stand-in for the Paper server API (stubs/): one table per mob of EntityType, some
// chest tables and one of another kind, each with a short made-up drop list.
package org.bukkit.loot;

import java.util.Locale;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public enum LootTables implements Keyed {
    ZOMBIE("ROTTEN_FLESH:1-2 IRON_INGOT:0-1"),
    SKELETON("BONE:1-2 ARROW:0-2"),
    CREEPER("GUNPOWDER:1-2"),
    SPIDER("STRING:1-2 SPIDER_EYE:0-1"),
    ENDERMAN("ENDER_PEARL:1-1"),
    WITCH("REDSTONE:1-2 STICK:0-2"),
    BLAZE("BLAZE_ROD:1-1"),
    WITHER("NETHER_STAR:1-1"),
    SHULKER("SHULKER_SHELL:1-1"),
    ENDER_DRAGON(""),
    COW("BEEF:1-3 LEATHER:0-2"),
    PIG("PORKCHOP:1-3"),
    SHEEP("WHITE_WOOL:1-1 MUTTON:1-2"),
    CHICKEN("CHICKEN:1-1 FEATHER:0-2"),
    SQUID("INK_SAC:1-3"),
    BEE(""),
    SIMPLE_DUNGEON("chests/simple_dungeon", "BONE:1-4 STRING:1-8 BREAD:0-1 IRON_INGOT:0-4 SADDLE:0-1 NAME_TAG:0-1"),
    VILLAGE_PLAINS_HOUSE("chests/village/village_plains_house", "BREAD:1-4 APPLE:0-5 WHEAT:0-7"),
    DESERT_PYRAMID("chests/desert_pyramid", "BONE:1-6 GOLD_INGOT:0-5 DIAMOND:0-2 ENCHANTED_BOOK:0-1"),
    FISHING("gameplay/fishing", "COD:1-1");

    private final LootTable table;

    LootTables(String drops) {
        this.table = new LootTable(new NamespacedKey("minecraft", "entities/" + name().toLowerCase(Locale.ROOT)), drops);
    }

    LootTables(String path, String drops) {
        this.table = new LootTable(new NamespacedKey("minecraft", path), drops);
    }

    @Override
    public NamespacedKey getKey() {
        return this.table.getKey();
    }

    public LootTable getLootTable() {
        return this.table;
    }
}
