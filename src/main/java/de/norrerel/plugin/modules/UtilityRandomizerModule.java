/*
 * Randomizes smelting and smithing outputs through two independent handlers. Cooking results are
 * drawn again from the item pool on every cook, with no player involved. Smithing results use a
 * per-player mapping stored under a prefixed result-type key, which is resolved to a material and
 * written back as the smithing result. Both handlers replace the result amount with one capped for
 * the target via StackSplitter.
 */
package de.norrerel.plugin.modules;

import de.norrerel.plugin.api.RandomizerModule;
import de.norrerel.plugin.api.RandomizerType;
import de.norrerel.plugin.core.RandomizerManager;
import de.norrerel.plugin.data.AssignmentService;
import de.norrerel.plugin.util.ItemPoolProvider;
import de.norrerel.plugin.util.StackSplitter;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockCookEvent;
import org.bukkit.event.inventory.PrepareSmithingEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Utility Randomizer: Die Schmelz-Ergebnisse (furnace, blast furnace,
 * smoker, campfire) UND die des Smithing-Tisches werden durch zufaellige Items
 * ersetzt. Die Ergebnis-Menge bleibt gleich.
 */
public final class UtilityRandomizerModule implements RandomizerModule {

    private final RandomizerManager manager;
    private final AssignmentService assignmentService;
    private final ItemPoolProvider itemPool;

    // JavaPlugin wird hier nicht verwendet.
    public UtilityRandomizerModule(JavaPlugin plugin, RandomizerManager manager,
                                   AssignmentService assignmentService, ItemPoolProvider itemPool) {
        this.manager = manager;
        this.assignmentService = assignmentService;
        this.itemPool = itemPool;
    }

    @Override
    public RandomizerType getType() {
        return RandomizerType.UTILITY;
    }

    @Override
    public Material getMenuIcon() {
        return Material.FURNACE;
    }

    @Override
    public List<String> getMenuDescription() {
        return List.of(
                "Smelting results (furnace/",
                "smoker/campfire) and smithing",
                "table results are randomized."
        );
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBlockCook(BlockCookEvent event) {
        if (!manager.isEffectivelyEnabled(RandomizerType.UTILITY)) {
            return;
        }
        // This is the stack the block is about to produce for this one cook; replacing it changes
        // only this output.
        ItemStack result = event.getResult();
        if (result.getType().isAir()) {
            return;
        }

        // Nicht pro Spieler gemappt: jedes Schmelzergebnis wird neu ausgewuerfelt.
        Material target = itemPool.randomFrom(ThreadLocalRandom.current());

        // Because the target is drawn fresh on each call, the same input can give a different item
        // every time it is cooked.
        int cappedAmount = StackSplitter.cappedAmount(target, result.getAmount());
        event.setResult(new ItemStack(target, cappedAmount));
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPrepareSmithing(PrepareSmithingEvent event) {
        if (!manager.isEffectivelyEnabled(RandomizerType.UTILITY)) {
            return;
        }
        ItemStack originalResult = event.getResult();
        // Unlike the cook result, getResult can be null here, so both null and air mean there is
        // nothing to replace.
        if (originalResult == null || originalResult.getType().isAir()) {
            return;
        }
        HumanEntity human = event.getView().getPlayer();
        if (!(human instanceof Player player)) {
            return;
        }

        // Smithing-Ergebnis pro Spieler und Ergebnis-Typ fest mappen, analog zum Crafting.
        String sourceKey = "SMITH:" + originalResult.getType().name();
        // With the prefix, a netherite sword result is stored as "SMITH:NETHERITE_SWORD", which
        // keeps smithing keys distinct within the UTILITY mapping.
        String targetName = assignmentService.getOrAssign(player, RandomizerType.UTILITY, sourceKey,
                () -> itemPool.randomFrom(ThreadLocalRandom.current()).name());

        // An unknown name or air leaves the vanilla smithing result in place.
        Material target = Material.matchMaterial(targetName);
        if (target == null || target.isAir()) {
            return;
        }
        int cappedAmount = StackSplitter.cappedAmount(target, originalResult.getAmount());
        // Only the result is replaced; the template, base and addition slots are not touched by
        // this handler.
        event.setResult(new ItemStack(target, cappedAmount));
    }
}
