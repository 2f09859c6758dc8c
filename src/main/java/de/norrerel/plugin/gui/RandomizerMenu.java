/*
 * Builds one 27-slot chest whose holder is the menu itself and draws it from RandomizerRegistry
 * and RandomizerManager. It redraws through the manager's onChange callback, so every viewer sees
 * each change at once. MenuListener relies on isMasterSlot and getTypeAt, which read the slot
 * layout that refresh records.
 */
package de.norrerel.plugin.gui;

import de.norrerel.plugin.api.RandomizerModule;
import de.norrerel.plugin.api.RandomizerType;
import de.norrerel.plugin.core.RandomizerManager;
import de.norrerel.plugin.core.RandomizerRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The main menu: a chest with one tile per registered module and one master tile.
 * All players share the one inventory, which is redrawn on every change of the
 * {@link RandomizerManager}.
 */
public final class RandomizerMenu implements InventoryHolder {

    private static final String TITLE = "§5Randomizer";
    /** Module tiles start at the second row and follow registration order. */
    private static final int FIRST_MODULE_SLOT = 10;
    /**
     * In three rows of nine, slot 22 is row three, column five: the centre of the bottom row.
     */
    private static final int MASTER_SLOT = 22;

    private final RandomizerRegistry registry;
    private final RandomizerManager manager;
    private final Inventory inventory;
    /**
     * Filled only by refresh, so a slot's type is known once the menu has been drawn; MenuListener
     * turns a clicked raw slot into a type through it.
     */
    private final Map<Integer, RandomizerType> moduleSlots = new HashMap<>();

    public RandomizerMenu(RandomizerRegistry registry, RandomizerManager manager) {
        this.registry = registry;
        this.manager = manager;
        // Passing this as holder lets MenuListener recognise clicks in this menu by comparing the
        // inventory's holder to the menu.
        this.inventory = Bukkit.createInventory(this, 27, TITLE);
        // Drawn once before subscribing, so the inventory already shows every tile before the
        // first change.
        refresh();
        this.manager.onChange(this::refresh);
    }

    @Override
    public Inventory getInventory() {
        return this.inventory;
    }

    public void open(Player player) {
        player.openInventory(this.inventory);
    }

    public boolean isMasterSlot(int slot) {
        return slot == MASTER_SLOT;
    }

    /** @return the type whose tile lies in this slot, or null. */
    public RandomizerType getTypeAt(int slot) {
        return this.moduleSlots.get(slot);
    }

    /** Redraws every tile from the current state. */
    public void refresh() {
        // Tiles take consecutive slots: the first module sits in 10, the fifth in 14.
        int slot = FIRST_MODULE_SLOT;
        for (RandomizerModule module : this.registry.getAll()) {
            RandomizerType type = module.getType();
            List<String> lore = new ArrayList<>();
            for (String line : module.getMenuDescription()) {
                lore.add("§7" + line);
            }
            // The empty lore line separates the module description from its state line.
            lore.add("");
            // Modules with modes show their current mode label; the others show On or Off for
            // their own toggle, whatever the master toggle says.
            lore.add(type.hasModes()
                    ? "§7Mode: §e" + this.manager.getMode(type).label()
                    : "§7State: " + onOff(this.manager.isIndividuallyEnabled(type)));
            this.inventory.setItem(slot, tile(module.getMenuIcon(), "§e" + type.displayName(), lore));
            this.moduleSlots.put(slot, type);
            slot++;
        }
        boolean master = this.manager.isMasterEnabled();
        // Lime dye while the master toggle is on, gray dye while it is off.
        this.inventory.setItem(MASTER_SLOT, tile(master ? Material.LIME_DYE : Material.GRAY_DYE,
                "§6Master Toggle", List.of("§7Pauses or resumes", "§7all randomizers.", "", "§7State: " + onOff(master))));
    }

    private static String onOff(boolean on) {
        return on ? "§aOn" : "§cOff";
    }

    private static ItemStack tile(Material icon, String name, List<String> lore) {
        ItemStack item = new ItemStack(icon, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
}
