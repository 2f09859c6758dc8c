// Part of the stand-in for the Paper server API (stubs/): a player typed in at the console.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player extends HumanEntity implements CommandSender {
    private final String name;
    private final GameMode gameMode;
    private InventoryView openInventory;

    public Player(String name, GameMode gameMode, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.gameMode = gameMode;
    }

    /** The same id for the same name, as an offline-mode server gives it. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + this.name).getBytes(StandardCharsets.UTF_8));
    }

    public GameMode getGameMode() {
        return this.gameMode;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + this.name + "] " + message);
    }

    public InventoryView openInventory(Inventory inventory) {
        this.openInventory = new InventoryView(this, inventory);
        return this.openInventory;
    }

    public InventoryView getOpenInventory() {
        return this.openInventory;
    }
}
