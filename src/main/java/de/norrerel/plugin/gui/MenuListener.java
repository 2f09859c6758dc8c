package de.norrerel.plugin.gui;

import de.norrerel.plugin.api.RandomizerType;
import de.norrerel.plugin.core.RandomizerManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Handles clicks in the {@link RandomizerMenu}. No item can be taken out of the menu; a tile
 * click switches the master toggle, a module's toggle or a mob randomizer's mode.
 */
public final class MenuListener implements Listener {

    private final RandomizerMenu menu;
    private final RandomizerManager manager;

    // JavaPlugin wird hier nicht verwendet.
    public MenuListener(JavaPlugin plugin, RandomizerMenu menu, RandomizerManager manager) {
        this.menu = menu;
        this.manager = manager;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (event.getInventory().getHolder() != this.menu) {
            return;
        }
        // Every click while the menu is open is cancelled, also in the player's own inventory.
        event.setCancelled(true);
        int slot = event.getRawSlot();
        if (this.menu.isMasterSlot(slot)) {
            this.manager.toggleMaster();
            return;
        }
        RandomizerType type = this.menu.getTypeAt(slot);
        if (type == null) {
            return;
        }
        if (type.hasModes()) {
            this.manager.cycleMode(type);
        } else {
            this.manager.toggleIndividual(type);
        }
    }
}
