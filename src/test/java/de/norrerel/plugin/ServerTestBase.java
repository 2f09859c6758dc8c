/*
 * Boots the plugin on a StubServer in a fresh temporary folder for each test and captures
 * everything it prints. Tests can then run console lines, read the plugin's files and set or read
 * assignments.
 */
package de.norrerel.plugin;

import de.norrerel.plugin.api.RandomizerType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import stub.StubServer;

/** Starts the plugin in the stand-in server from plugin.yml, as the console server does. */
abstract class ServerTestBase {

    @TempDir
    File folder;
    /**
     * Shared by every server the test starts, so output survives a restart until run resets it.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    StubServer server;
    RandomizerPlugin plugin;

    @BeforeEach
    void start() throws Exception {
        this.server = new StubServer(this.folder, new PrintStream(this.out, true, StandardCharsets.UTF_8));
        this.plugin = (RandomizerPlugin) this.server.enable(getClass().getClassLoader());
    }

    /**
     * Disables and re-enables on the same folder: files persist, but online players are gone.
     */
    void restart() throws Exception {
        this.server.disable();
        start();
    }

    /** Runs console lines and returns what they printed. */
    String run(String... lines) {
        // Reset first, so the returned text holds only what these lines printed.
        this.out.reset();
        for (String line : lines) {
            this.server.execute(line);
        }
        return this.out.toString(StandardCharsets.UTF_8);
    }

    File file(String name) {
        return new File(this.folder, "plugins/Randomizer/" + name);
    }

    YamlConfiguration yaml(String name) {
        return YamlConfiguration.loadConfiguration(file(name));
    }

    Player player(String name) {
        return Bukkit.getServer().getPlayers().get(name);
    }

    /** Fixes a player's target for one source, as a first roll would. */
    void assign(String name, RandomizerType type, String source, String target) {
        // The supplier is used only when the player has no target for the source in the current
        // generation, so an existing target is never replaced.
        this.plugin.getAssignmentService().getOrAssign(player(name), type, source, () -> target);
    }

    String assigned(String name, RandomizerType type, String source) {
        // Null when the player has no current target for that source.
        return this.plugin.getAssignmentService().getAssignments(player(name).getUniqueId(), type).get(source);
    }
}
