package de.norrerel.plugin.modules;

import de.norrerel.plugin.api.RandomizerModule;
import de.norrerel.plugin.api.RandomizerType;
import de.norrerel.plugin.core.RandomizerManager;
import de.norrerel.plugin.data.AssignmentService;
import de.norrerel.plugin.util.ItemPoolProvider;
import de.norrerel.plugin.util.StackSplitter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.world.LootGenerateEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Chest Randomizer: Items aus Struktur-Loot (Village, Dungeon, Bastion etc.)
 * werden Item fuer Item durch zufaellige Ersatz-Items ausgetauscht.
 * <p>
 * Mechanismus: {@link org.bukkit.event.world.LootGenerateEvent} feuert beim
 * Befuellen mit einer Loot-Table. Nur Vanilla-Loot-Tables unter {@code chests/*}
 * (z.B. {@code chests/village/village_plains}, {@code chests/simple_dungeon})
 * werden behandelt.
 * <p>
 * Die Zuordnung Vanilla-Item -&gt; Ersatz-Item wird pro Spieler gefuehrt. Dafuer
 * braucht das Event einen ausloesenden Spieler; ohne Spieler wird nicht
 * randomisiert.
 */
public final class ChestRandomizerModule implements RandomizerModule {

    private final RandomizerManager manager;
    private final AssignmentService assignmentService;
    private final ItemPoolProvider itemPool;

    public ChestRandomizerModule(JavaPlugin plugin, RandomizerManager manager,
                                 AssignmentService assignmentService, ItemPoolProvider itemPool) {
        this.manager = manager;
        this.assignmentService = assignmentService;
        this.itemPool = itemPool;
    }

    @Override
    public RandomizerType getType() {
        return RandomizerType.CHEST;
    }

    @Override
    public Material getMenuIcon() {
        return Material.CHEST;
    }

    @Override
    public List<String> getMenuDescription() {
        return List.of(
                "Structure loot (Village, Dungeon,",
                "Bastion, Shipwreck, ...) is",
                "randomized item by item."
        );
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onLootGenerate(LootGenerateEvent event) {
        if (!manager.isEffectivelyEnabled(RandomizerType.CHEST)) {
            return;
        }
        // Loot can be generated without a table, and then there is nothing to filter on.
        if (event.getLootTable() == null) {
            return; // keine Loot-Table
        }
        // Example: "chests/simple_dungeon" passes, while any key outside "chests/" or any
        // non-minecraft namespace returns here.
        NamespacedKey key = event.getLootTable().getKey();
        // Nur Vanilla-Struktur-Truhen ("minecraft:chests/..."); andere Namespaces
        // werden nicht angefasst.
        if (!"minecraft".equals(key.getNamespace()) || !key.getKey().startsWith("chests/")) {
            return;
        }

        // Loot generated without a player entity, for example when getEntity is null, keeps its
        // vanilla contents.
        Player player = resolvePlayer(event);
        if (player == null) {
            return; // kein Spielerbezug ermittelbar -> nicht randomisieren
        }

        // A fresh list is built and swapped in through setLoot, so null, air and empty entries are
        // left out of the result.
        List<ItemStack> randomizedLoot = new ArrayList<>();
        for (ItemStack original : event.getLoot()) {
            if (original == null || original.getType().isAir() || original.getAmount() <= 0) {
                continue;
            }

            String sourceKey = original.getType().name();
            // Keyed by item type, so every stack of the same vanilla item becomes the same target
            // for this player.
            String targetName = assignmentService.getOrAssign(player, RandomizerType.CHEST, sourceKey,
                    () -> itemPool.randomFrom(ThreadLocalRandom.current()).name());

            Material target = Material.matchMaterial(targetName);
            if (target == null || target.isAir()) {
                randomizedLoot.add(original); // Fallback: Original behalten
                continue;
            }
            // split may return several stacks, so the loot list can end up longer than the
            // original.
            randomizedLoot.addAll(StackSplitter.split(target, original.getAmount()));
        }
        event.setLoot(randomizedLoot);
    }

    /**
     * Spieler, der diesen Loot-Generate ausgeloest hat - darueber wird die
     * pro-Spieler-Zuordnung gefuehrt. Null, wenn das ausloesende Entity kein
     * Spieler ist.
     */
    private Player resolvePlayer(LootGenerateEvent event) {
        // A null entity also fails instanceof, which gives null.
        if (event.getEntity() instanceof Player player) {
            return player;
        }
        return null;
    }
}
