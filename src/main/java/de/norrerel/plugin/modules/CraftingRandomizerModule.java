/*
 * Swaps the result shown in a crafting grid for a per-player replacement item whenever a vanilla
 * recipe result is prepared. The handler skips the change when the randomizer is disabled, the
 * recipe has no key or is not in the minecraft namespace, the result is air, or the viewer is not
 * a player. Otherwise it asks the assignment service for the target name stored under the recipe
 * key and writes a new result stack whose amount comes from the original result.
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

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Crafting Randomizer: Jedes Vanilla-Crafting-Rezept liefert ein zufaelliges
 * Ersatz-Item. Das Rezept (Zutaten-Muster) bleibt erhalten.
 * Mengen werden ueber den {@link StackSplitter} an das Stacklimit des
 * Ersatz-Items angepasst.
 */
public final class CraftingRandomizerModule implements RandomizerModule {

    private final RandomizerManager manager;
    private final AssignmentService assignmentService;
    private final ItemPoolProvider itemPool;

    // JavaPlugin wird hier nicht verwendet.
    public CraftingRandomizerModule(JavaPlugin plugin, RandomizerManager manager,
                                    AssignmentService assignmentService, ItemPoolProvider itemPool) {
        this.manager = manager;
        this.assignmentService = assignmentService;
        this.itemPool = itemPool;
    }

    @Override
    public RandomizerType getType() {
        return RandomizerType.CRAFTING;
    }

    @Override
    public Material getMenuIcon() {
        return Material.CRAFTING_TABLE;
    }

    @Override
    public List<String> getMenuDescription() {
        return List.of(
                "Every vanilla crafting recipe",
                "yields a random item.",
                "Result amount stays the same."
        );
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPrepareItemCraft(PrepareItemCraftEvent event) {
        if (!manager.isEffectivelyEnabled(RandomizerType.CRAFTING)) {
            return;
        }
        // getRecipe is null when the grid matches no recipe, and the instanceof check below also
        // rejects null, so no separate null check is needed.
        Recipe recipe = event.getRecipe();
        if (!(recipe instanceof Keyed keyed)) {
            return; // nur Rezepte mit Key
        }
        // Nur Vanilla-Rezepte randomisieren, keine aus anderen Plugins/Datenpaketen.
        if (!"minecraft".equals(keyed.getKey().getNamespace())) {
            return;
        }

        // The amount is taken from the recipe's own result, not from whatever is currently in the
        // output slot.
        ItemStack originalResult = recipe.getResult();
        if (originalResult.getType().isAir()) {
            return;
        }
        HumanEntity human = event.getView().getPlayer();
        if (!(human instanceof Player player)) {
            return;
        }

        // The full namespaced key, e.g. "minecraft:oak_planks", is the mapping key, so the
        // assignment is per recipe rather than per result item. Two recipes that yield the same
        // item can therefore map to different targets.
        String sourceKey = keyed.getKey().toString();
        String targetName = assignmentService.getOrAssign(player, RandomizerType.CRAFTING, sourceKey,
                () -> itemPool.randomFrom(ThreadLocalRandom.current()).name());

        // matchMaterial returns null for a name that is not a known material; in that case, or for
        // air, the vanilla result stays in the slot.
        Material target = Material.matchMaterial(targetName);
        if (target == null || target.isAir()) {
            return;
        }
        int cappedAmount = StackSplitter.cappedAmount(target, originalResult.getAmount());
        // Only the output slot is replaced; the ingredients in the grid are left as they are.
        event.getInventory().setResult(new ItemStack(target, cappedAmount));
    }
}
