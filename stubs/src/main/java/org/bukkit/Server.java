// Part of the stand-in for the Paper server API (stubs/): the server state that stub.StubServer drives.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final World world = new World();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return this.scheduler;
    }

    public Collection<Player> getOnlinePlayers() {
        // Bukkit hands back an unmodifiable view, but this is the live view of the map, so
        // removing from it takes a player off the server.
        return this.players.values();
    }

    // --- Stand-in only ------------------------------------------------------

    public World getWorld() {
        return this.world;
    }

    public File getPluginsFolder() {
        return new File(this.folder, "plugins");
    }

    public Map<String, Player> getPlayers() {
        return this.players;
    }

    public Map<String, PluginCommand> getCommands() {
        return this.commands;
    }

    public void print(String line) {
        this.out.println(line);
    }
}
