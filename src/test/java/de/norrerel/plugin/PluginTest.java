/*
 * Drives the whole plugin through console lines on a StubServer and checks the files it writes:
 * config.yml, state.yml and one players/<uuid>.yml per player. The tests cover the menu's slots
 * and clicks, the reroll and debug subcommands and their tab completion. They also cover when
 * assignments are read, dropped and written.
 */
package de.norrerel.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.norrerel.plugin.api.RandomizerType;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Enabling, the menu, the command and the per-player assignments. */
class PluginTest extends ServerTestBase {

    @Test
    void enableWritesConfigAndStateAndRegistersTheCommand() {
        assertTrue(file("config.yml").isFile());
        assertTrue(yaml("state.yml").getBoolean("master-enabled", false));
        // Sent from the console, a bare /randomizer proves the command is registered and that only
        // players may open the menu.
        assertTrue(run("/randomizer").contains("Only players can open the menu"));
    }

    @Test
    void menuShowsEveryModuleAndClicksSwitchThem() {
        String menu = run("join alice", "as alice /randomizer", "inv alice");
        // Counts the indented lines of the inventory dump, which must come to eight.
        assertEquals(8, menu.lines().filter(line -> line.startsWith("  ")).count());
        assertTrue(menu.contains("10: IRON_PICKAXE x1 \"§eBlock Randomizer\""));
        assertTrue(menu.contains("22: LIME_DYE x1 \"§6Master Toggle\""));

        // Slot 10 toggles the first module (blocks), slot 14 cycles the fifth (hostile mobs), 22
        // is the master and 0 holds nothing; each of the four clicks is still cancelled.
        String clicks = run("click alice 10", "click alice 14", "click alice 22", "click alice 0");
        assertEquals(4, clicks.lines().filter(line -> line.equals("click cancelled")).count());
        assertTrue(clicks.contains("[Broadcast] §8[§dRandomizer§8] Block Randomizer §aenabled"));
        assertTrue(clicks.contains("Hostile Mob Randomizer§7: mode now §eRandom Item"));
        assertTrue(clicks.contains("§cPlugin was disabled"));

        assertTrue(yaml("state.yml").getBoolean("randomizers.blocks.enabled", false));
        assertEquals("RANDOM_ITEM", yaml("state.yml").getString("randomizers.hostile.mode"));
        // The master click switched the master off, which state.yml keeps while the module states
        // stay as clicked.
        assertFalse(yaml("state.yml").getBoolean("master-enabled", true));
        String shown = run("inv alice");
        assertTrue(shown.contains("Block Randomizer\" [§7Mined blocks drop random, §7items (amount stays the, "
                + "§7same). Applies with Silk Touch too., , §7State: §aOn]"));
        assertTrue(shown.contains("§7Mode: §eRandom Item"));
        assertTrue(shown.contains("22: GRAY_DYE"));
    }

    @Test
    void rerollRenewsOneTypeForEveryPlayer() {
        run("join alice");
        assign("alice", RandomizerType.BLOCK, "STONE", "DIAMOND");
        assign("alice", RandomizerType.FISHING, "COD", "EMERALD");

        assertTrue(run("as alice /randomizer reroll blocks").contains("Block Randomizer§7 was §ererolled"));
        // The reroll raised the blocks generation from 0 to 1, so the stored STONE target no
        // longer counts, while fishing keeps its generation and its target.
        assertNull(assigned("alice", RandomizerType.BLOCK, "STONE"));
        assertEquals("EMERALD", assigned("alice", RandomizerType.FISHING, "COD"));
        // assign only fills a missing target, so GLASS can be stored only because the old one was
        // dropped.
        assign("alice", RandomizerType.BLOCK, "STONE", "GLASS");
        assertEquals("GLASS", assigned("alice", RandomizerType.BLOCK, "STONE"));
        assertEquals(1, yaml("state.yml").getInt("randomizers.blocks.generation", 0));

        String refused = run("as alice /randomizer reroll lava");
        assertTrue(refused.contains("Unknown randomizer 'lava'. §7Use one of: blocks, chests, crafting"));
        // The refused reroll leaves chests at generation 0.
        assertEquals(0, yaml("state.yml").getInt("randomizers.chests.generation", -1));
    }

    @Test
    void rerollReachesPlayersWhoAreOffline() {
        run("join bob");
        assign("bob", RandomizerType.CHEST, "BONE", "DIAMOND");
        // Quitting writes bob's file with generation 0; once the reroll moves chests to 1, the
        // reloaded file is too old and the BONE target is gone.
        run("quit bob", "/randomizer reroll chests", "join bob");
        assertNull(assigned("bob", RandomizerType.CHEST, "BONE"));
    }

    @Test
    void debugListsAssignmentsUnlessDisabled() throws Exception {
        run("join alice");
        assign("alice", RandomizerType.BLOCK, "STONE", "DIAMOND");
        String debug = run("as alice /randomizer debug");
        assertTrue(debug.contains("[alice] §eBlock Randomizer §8(generation 0)§7: STONE -> DIAMOND"));
        assertTrue(debug.contains("[alice] §eFishing Randomizer §8(generation 0)§7: none"));

        // Overwriting config.yml and restarting reloads it; the restart also drops online players,
        // so alice joins again.
        Files.writeString(file("config.yml").toPath(), "commands:\n  debug-enabled: false\n");
        restart();
        run("join alice");
        assertTrue(run("as alice /randomizer debug").contains("The debug command is disabled"));
    }

    @Test
    void tabCompletesSubcommandsThenTypeKeys() {
        run("join alice");
        assertTrue(run("tab alice /randomizer r").contains("completions: [reroll]"));
        assertTrue(run("tab alice /randomizer reroll c").contains("completions: [chests, crafting]"));
    }

    @Test
    void assignmentsSurviveQuitJoinAndRestart() throws Exception {
        run("join alice");
        assign("alice", RandomizerType.CRAFTING, "minecraft:stick", "APPLE");
        run("quit alice");
        // The folder holds only alice's file, and the colon in the source key is kept in the YAML
        // path.
        assertEquals("APPLE", yaml("players/" + Files.list(file("players").toPath()).findFirst().orElseThrow()
                .getFileName()).getString("crafting.assignments.minecraft:stick"));
        run("join alice");
        assertEquals("APPLE", assigned("alice", RandomizerType.CRAFTING, "minecraft:stick"));
        assign("alice", RandomizerType.FISHING, "COD", "EMERALD");
        // Restarting without quitting still keeps the unsaved fishing assignment, so disabling
        // must write it.
        restart();
        run("join alice");
        assertEquals("APPLE", assigned("alice", RandomizerType.CRAFTING, "minecraft:stick"));
        assertEquals("EMERALD", assigned("alice", RandomizerType.FISHING, "COD"));
    }

    @Test
    void onlyChangedPlayersAreWrittenEveryFiveMinutes() throws Exception {
        run("join alice", "join bob");
        assign("alice", RandomizerType.BLOCK, "STONE", "DIAMOND");
        // 6000 ticks is five minutes at twenty ticks a second; one tick short, nothing is written
        // yet.
        run("tick 5999");
        assertFalse(file("players").list().length > 0);
        run("tick 1");
        // Only alice changed, so bob gets no file.
        assertEquals(1, file("players").list().length);

        Files.delete(file("players").listFiles()[0].toPath());
        // STONE already has a target, so this call changes nothing and alice stays clean; the next
        // save writes nothing, and the deleted file stays gone.
        assign("alice", RandomizerType.BLOCK, "STONE", "EMERALD");
        run("tick 6000");
        assertEquals(0, file("players").list().length);
    }
}
