package de.norrerel.plugin.data;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Loads a player's assignments on join and saves and drops them on quit.
 */
public final class PlayerDataListener implements Listener {

    private final AssignmentService assignmentService;

    public PlayerDataListener(AssignmentService assignmentService) {
        this.assignmentService = assignmentService;
    }

    /** Runs first, so every other join handler already sees the player's data. */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onJoin(PlayerJoinEvent event) {
        this.assignmentService.loadPlayer(event.getPlayer().getUniqueId());
    }

    /** Runs last, after every handler that may still assign something. */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onQuit(PlayerQuitEvent event) {
        this.assignmentService.unloadPlayer(event.getPlayer().getUniqueId());
    }
}
