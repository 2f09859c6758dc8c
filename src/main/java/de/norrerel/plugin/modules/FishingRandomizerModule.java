/*
 * Replaces the item a player reels in with a per-player mapped target, keyed by the caught
 * material's name. On a successful catch the handler looks up or assigns a target name, resolves
 * it to a material and rebuilds the caught entity's stack. Amounts that do not fit into the first
 * stack are spawned as extra entities beside it by StackSplitter.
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
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Fishing Randomizer: Gefangene Items (Fisch, Muell, Schatz) werden durch
 * zufaellige Items ersetzt. Die gefangene Anzahl bleibt gleich, EXP-Drops
 * werden nicht beeinflusst.
 */
public final class FishingRandomizerModule implements RandomizerModule {

    private final RandomizerManager manager;
    private final AssignmentService assignmentService;
    private final ItemPoolProvider itemPool;

    // JavaPlugin wird hier nicht verwendet.
    public FishingRandomizerModule(JavaPlugin plugin, RandomizerManager manager,
                                   AssignmentService assignmentService, ItemPoolProvider itemPool) {
        this.manager = manager;
        this.assignmentService = assignmentService;
        this.itemPool = itemPool;
    }

    @Override
    public RandomizerType getType() {
        return RandomizerType.FISHING;
    }

    @Override
    public Material getMenuIcon() {
        return Material.FISHING_ROD;
    }

    @Override
    public List<String> getMenuDescription() {
        return List.of(
                "Fishing catches (fish, junk,",
                "treasure) become a random",
                "item. Amount stays the same."
        );
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPlayerFish(PlayerFishEvent event) {
        if (!manager.isEffectivelyEnabled(RandomizerType.FISHING)) {
            return;
        }
        // Other states, such as casting, failing to catch anything or hooking an entity, carry no
        // item to replace.
        if (event.getState() != PlayerFishEvent.State.CAUGHT_FISH) {
            return;
        }
        // getCaught returns an Entity; only a dropped item entity has a stack to swap, so anything
        // else is left alone.
        if (!(event.getCaught() instanceof Item caughtItem)) {
            return;
        }
        Player player = event.getPlayer();
        ItemStack stack = caughtItem.getItemStack();
        if (stack.getType().isAir() || stack.getAmount() <= 0) {
            return;
        }

        // The key is the bare material name, e.g. "COD", so within the FISHING mapping every cod
        // this player catches resolves to the same target.
        String sourceKey = stack.getType().name();
        String targetName = assignmentService.getOrAssign(player, RandomizerType.FISHING, sourceKey,
                () -> itemPool.randomFrom(ThreadLocalRandom.current()).name());

        Material target = Material.matchMaterial(targetName);
        // An unknown or air target leaves the vanilla catch unchanged.
        if (target == null || target.isAir()) {
            return;
        }
        // Ueberzaehlige Stacks werden von StackSplitter direkt in der Welt gespawnt,
        // NUR der erste Stack bleibt am gefangenen Item-Entity.
        ItemStack firstStack = StackSplitter
                .spawnSplit(caughtItem.getWorld(), caughtItem.getLocation(), target, stack.getAmount());
        // Reusing the caught entity instead of spawning a new one keeps its position and its
        // flight toward the player.
        caughtItem.setItemStack(firstStack);
    }
}
