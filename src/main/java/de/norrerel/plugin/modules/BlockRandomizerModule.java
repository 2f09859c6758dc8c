package de.norrerel.plugin.modules;

import de.norrerel.plugin.api.RandomizerModule;
import de.norrerel.plugin.api.RandomizerType;
import de.norrerel.plugin.core.RandomizerManager;
import de.norrerel.plugin.data.AssignmentService;
import de.norrerel.plugin.util.ItemPoolProvider;
import de.norrerel.plugin.util.StackSplitter;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Block Randomizer: Abgebaute Bloecke droppen zufaellige Items.
 * <p>
 * Nutzt den {@code BlockDropItemEvent} fuer von Spielern abgebaute Bloecke;
 * derselbe Randomizer (selber Spieler -&gt; selber Block -&gt; selbes Item) greift
 * damit auch fuer Silk-Touch-Drops.
 * Bei Explosionen wird der Drop komplett unterbunden.
 */
public final class BlockRandomizerModule implements RandomizerModule {

    private final RandomizerManager manager;
    private final AssignmentService assignmentService;
    private final ItemPoolProvider itemPool;

    // JavaPlugin wird hier nicht verwendet.
    public BlockRandomizerModule(JavaPlugin plugin, RandomizerManager manager,
                                 AssignmentService assignmentService, ItemPoolProvider itemPool) {
        this.manager = manager;
        this.assignmentService = assignmentService;
        this.itemPool = itemPool;
    }

    @Override
    public RandomizerType getType() {
        return RandomizerType.BLOCK;
    }

    @Override
    public Material getMenuIcon() {
        return Material.IRON_PICKAXE;
    }

    @Override
    public List<String> getMenuDescription() {
        return List.of(
                "Mined blocks drop random",
                "items (amount stays the",
                "same). Applies with Silk Touch too."
        );
    }

    /**
     * Runs at HIGH so earlier handlers can still change or cancel the drops; cancelled events are
     * skipped entirely.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBlockDropItem(BlockDropItemEvent event) {
        if (!manager.isEffectivelyEnabled(RandomizerType.BLOCK)) {
            return;
        }
        Player player = event.getPlayer();
        // Drops without a breaking player have no one to key the assignment to, so they stay
        // vanilla.
        if (player == null) {
            return; // nur Spieler-abgebaute Bloecke randomisieren (Drops)
        }
        if (player.getGameMode() == GameMode.CREATIVE) {
            return; // Kreativmodus ignorieren
        }

        // ALLE Items dieses Abbaus bekommen den SELBEN Ersatz.
        String sourceKey = event.getBlockState().getType().name();
        // The block state is read because the block itself is already broken when drops are
        // dispatched; the key is the plain type name.
        String targetName = assignmentService.getOrAssign(player, RandomizerType.BLOCK, sourceKey,
                () -> itemPool.randomFrom(ThreadLocalRandom.current()).name());

        Material target = Material.matchMaterial(targetName);
        // A stored name that no longer parses, or that parses to air, leaves every drop of this
        // break unchanged.
        if (target == null || target.isAir()) {
            return; // Fallback: Vanilla-Drops behalten
        }
        // Jedes gedroppte Item-Entity bleibt erhalten, nur sein Inhalt wird ersetzt.
        for (Item item : event.getItems()) {
            randomizeEntityStack(item, target);
        }
    }

    /** Ersetzt den Typ des Item-Entity-Stacks, die Menge bleibt erhalten. */
    private void randomizeEntityStack(Item itemEntity, Material target) {
        ItemStack stack = itemEntity.getItemStack();
        // Air or non-positive stacks are left as they are; only real items get the target.
        if (stack.getType().isAir() || stack.getAmount() <= 0) {
            return;
        }
        // Ueberzaehlige Stacks werden von StackSplitter direkt in der Welt gespawnt,
        // nur der erste Stack bleibt an diesem Item-Entity.
        ItemStack firstStack = StackSplitter.spawnSplit(
                itemEntity.getWorld(), itemEntity.getLocation(), target, stack.getAmount());
        // The entity is reused rather than removed, so it keeps its position and motion.
        itemEntity.setItemStack(firstStack);
    }

    /** Explosionen zerstoeren weiterhin Bloecke, droppen aber KEINE Items. */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onEntityExplode(EntityExplodeEvent event) {
        if (!manager.isEffectivelyEnabled(RandomizerType.BLOCK)) {
            return;
        }
        // Yield 0 stops blocks destroyed by the explosion from dropping anything; this applies to
        // every explosion, whoever caused it.
        event.setYield(0f);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBlockExplode(BlockExplodeEvent event) {
        if (!manager.isEffectivelyEnabled(RandomizerType.BLOCK)) {
            return;
        }
        event.setYield(0f);
    }
}
