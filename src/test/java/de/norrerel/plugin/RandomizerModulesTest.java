/*
 * Switches each randomizer on through RandomizerManager and fixes a player's targets with assign.
 * It then runs StubServer commands (break, loot, craft, smelt, smith, kill, fish, explode) and
 * reads the drops they print. Each test turns on only the modules it uses, so the plain results
 * seen before a toggle show the unrandomized behaviour.
 */
package de.norrerel.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.norrerel.plugin.api.RandomizerType;
import de.norrerel.plugin.core.RandomizerManager;
import de.norrerel.plugin.util.EntityCategories;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each randomizer as a player meets it in the stand-in server. */
class RandomizerModulesTest extends ServerTestBase {

    RandomizerManager manager;

    @BeforeEach
    void joinAlice() {
        // Fetched so every test can switch modules directly instead of through the menu.
        this.manager = this.plugin.getRandomizerManager();
        run("join alice");
    }

    @Test
    void blockDropsBecomeTheFixedItemSplitIntoStacks() {
        // Toggled once, from off to on.
        this.manager.toggleIndividual(RandomizerType.BLOCK);
        assign("alice", RandomizerType.BLOCK, "STONE", "ENDER_PEARL");
        // 100 ender pearls with a stack limit of 16: the drop carries one stack of 16, and the
        // other 84 are dropped as five stacks of 16 plus one of 4.
        String out = run("break alice STONE 100");
        assertTrue(out.contains("drops: ENDER_PEARL x16\n"));
        assertTrue(out.contains("dropped into the world: ENDER_PEARL x16, ENDER_PEARL x16, ENDER_PEARL x16, ENDER_PEARL x16, "
                + "ENDER_PEARL x16, ENDER_PEARL x4\n"));
        // A creative player's break keeps the plain STONE drop.
        assertTrue(run("join carl creative", "break carl STONE").contains("drops: STONE x1"));
    }

    @Test
    void explosionsDropNothingOnlyWhileBlocksAreOn() {
        // Without the block randomizer both kinds of explosion keep a yield of 1.0; with it both
        // fall to 0.0, so exploded blocks give nothing.
        assertTrue(run("explode", "explode block").contains("entity explosion yield 1.0\nblock explosion yield 1.0"));
        this.manager.toggleIndividual(RandomizerType.BLOCK);
        assertTrue(run("explode", "explode block").contains("entity explosion yield 0.0\nblock explosion yield 0.0"));
    }

    @Test
    void chestLootIsReplacedPerPlayerOnlyForChestTablesWithAPlayer() {
        this.manager.toggleIndividual(RandomizerType.CHEST);
        run("join bob");
        assign("alice", RandomizerType.CHEST, "BONE", "DIAMOND");
        assign("bob", RandomizerType.CHEST, "BONE", "EMERALD");
        // The same loot table gives each player that player's own target.
        assertTrue(run("loot alice simple_dungeon").contains("loot: DIAMOND"));
        assertTrue(run("loot bob simple_dungeon").contains("loot: EMERALD"));

        // Loot generated without a player, and a mob's loot table, are left alone.
        assertTrue(run("loot - simple_dungeon").contains("loot: BONE"));
        assertTrue(run("loot alice zombie").contains("loot: ROTTEN_FLESH"));
    }

    @Test
    void craftingResultIsFixedPerRecipeAndCapped() {
        this.manager.toggleIndividual(RandomizerType.CRAFTING);
        assign("alice", RandomizerType.CRAFTING, "minecraft:oak_planks", "ENDER_PEARL");
        // A stack of 64 ender pearls is cut down to the item's limit of 16.
        assertTrue(run("craft alice minecraft:oak_planks OAK_PLANKS 64").contains("result: ENDER_PEARL x16"));
        // A recipe with no stored target gives its normal result here.
        assertTrue(run("craft alice other:thing OAK_PLANKS 4").contains("result: OAK_PLANKS x4"));
    }

    @Test
    void smeltingIsRolledAnewAndSmithingIsFixed() {
        this.manager.toggleIndividual(RandomizerType.UTILITY);
        String[] smelts = new String[30];
        Arrays.fill(smelts, "smelt IRON_INGOT 1");
        // Thirty identical smelts that yield more than one distinct line show that the furnace
        // result is rolled each time rather than stored.
        assertTrue(run(smelts).lines().distinct().count() > 1);
        Arrays.fill(smelts, "cook COOKED_BEEF 1");
        assertTrue(run(smelts).lines().distinct().count() > 1);

        // Smithing targets are stored under a SMITH: prefix plus the result material and are
        // reused.
        assign("alice", RandomizerType.UTILITY, "SMITH:NETHERITE_SWORD", "BOW");
        assertTrue(run("smith alice NETHERITE_SWORD").contains("result: BOW x1"));
    }

    @Test
    void mobModesSwapItemsOrLootTablesButExplosionsDropNothing() {
        // One cycle sets hostile mobs to Random Item, whose targets are keyed ITEM: plus the
        // dropped material.
        this.manager.cycleMode(RandomizerType.HOSTILE);
        assign("alice", RandomizerType.HOSTILE, "ITEM:NETHER_STAR", "DIAMOND");
        assertTrue(run("kill alice wither").contains("WITHER drops: DIAMOND x1"));
        // A kill by explosion drops nothing.
        assertTrue(run("kill alice wither explosion").contains("WITHER drops: nothing"));

        // Two cycles reach the mode keyed MOB: plus the entity, in which a cow drops the wither's
        // loot.
        this.manager.cycleMode(RandomizerType.PASSIVE);
        this.manager.cycleMode(RandomizerType.PASSIVE);
        assign("alice", RandomizerType.PASSIVE, "MOB:COW", "WITHER");
        assertTrue(run("kill alice cow").contains("COW drops: NETHER_STAR x1"));
        assertTrue(run("kill alice cow explosion").contains("COW drops: nothing"));
        // A wither killed with no player keeps its own drop.
        assertTrue(run("kill - wither").contains("WITHER drops: NETHER_STAR x1"));
    }

    @Test
    void eachMobModuleActsOnItsOwnCategory() {
        this.manager.cycleMode(RandomizerType.HOSTILE);
        assign("alice", RandomizerType.HOSTILE, "ITEM:SHULKER_SHELL", "DIAMOND");
        assertTrue(run("kill alice shulker").contains("SHULKER drops: DIAMOND x1"));
        // Sheep belong to the passive module, which is still off, so their drops stay plain.
        assertTrue(run("kill alice sheep").contains("SHEEP drops: WHITE_WOOL x1, MUTTON"));

        // The ender dragon counts as hostile without being a Monster, and a bee does not although
        // it is one.
        assertTrue(EntityCategories.isHostile(new LivingEntity(EntityType.ENDER_DRAGON, null)));
        assertFalse(EntityCategories.isHostile(new Monster(EntityType.BEE, null)));
        assertTrue(EntityCategories.buildPool(true).containsAll(List.of(EntityType.SHULKER, EntityType.WITHER)));
        assertTrue(EntityCategories.buildPool(false).contains(EntityType.BEE));
        assertFalse(EntityCategories.buildAllMobsPool().contains(EntityType.PLAYER));
    }

    @Test
    void fishingCatchBecomesTheFixedItem() {
        this.manager.toggleIndividual(RandomizerType.FISHING);
        assign("alice", RandomizerType.FISHING, "COD", "ENDER_PEARL");
        String out = run("fish alice COD 20");
        // 20 cod become 20 ender pearls: 16 in the catch, 4 dropped beside it.
        assertTrue(out.contains("caught: ENDER_PEARL x16\ndropped into the world: ENDER_PEARL x4"));
    }

    @Test
    void excludedMaterialsAreNeverHandedOutAndUnknownOnesAreWarned() throws Exception {
        // Bedrock is excluded by default. Once config.yml lists only STONE and an unknown name,
        // the unknown one is warned about, bedrock joins the pool and stone leaves it.
        assertFalse(this.plugin.getItemPoolProvider().getPool().contains(Material.BEDROCK));
        Files.writeString(file("config.yml").toPath(), "item-pool:\n  excluded-materials: [STONE, NOT_A_BLOCK]\n");
        restart();
        assertTrue(this.out.toString(StandardCharsets.UTF_8).contains("Unknown material in item-pool.excluded-materials: NOT_A_BLOCK"));
        assertTrue(this.plugin.getItemPoolProvider().getPool().contains(Material.BEDROCK));
        assertFalse(this.plugin.getItemPoolProvider().getPool().contains(Material.STONE));
    }

    @Test
    void masterOffPausesEveryRandomizer() {
        this.manager.toggleIndividual(RandomizerType.BLOCK);
        this.manager.toggleIndividual(RandomizerType.FISHING);
        // The master goes off after both toggles, so breaking and fishing give plain results
        // although a target is stored.
        this.manager.toggleMaster();
        assign("alice", RandomizerType.BLOCK, "STONE", "DIAMOND");
        assertTrue(run("break alice STONE", "fish alice COD").contains("drops: STONE x1\ncaught: COD x1"));
    }
}
