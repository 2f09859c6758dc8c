package de.norrerel.plugin.modules;

import de.norrerel.plugin.api.RandomizerMode;
import de.norrerel.plugin.api.RandomizerModule;
import de.norrerel.plugin.api.RandomizerType;
import de.norrerel.plugin.core.RandomizerManager;
import de.norrerel.plugin.data.AssignmentService;
import de.norrerel.plugin.util.EntityCategories;
import de.norrerel.plugin.util.ItemPoolProvider;
import de.norrerel.plugin.util.StackSplitter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.loot.LootContext;
import org.bukkit.loot.LootTable;
import org.bukkit.loot.LootTables;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Gemeinsames Modul fuer "Mob Loot Randomizer" (feindlich) und "Animal Loot
 * Randomizer" (passiv) - unterschieden ueber den Konstruktor-Parameter
 * {@code hostileCategory}.
 * <p>
 * Zwei Modi (siehe {@link de.norrerel.plugin.api.RandomizerMode}):
 * <ul>
 *   <li>RANDOM_ITEM: jeder Loot-Drop bekommt ein pro Spieler gemapptes, anderes
 *       Vanilla-Item, Menge bleibt gleich.
 *   <li>RANDOM_MOB: das Loot wird ueber die Loot-Table eines ANDEREN, zufaelligen
 *       Mobs erzeugt.
 * </ul>
 * In BEIDEN Modi gilt zusaetzlich: bei Tod durch eine Explosion werden alle
 * Drops entfernt.
 */
public final class MobRandomizerModule implements RandomizerModule {

    private final RandomizerManager manager;
    private final AssignmentService assignmentService;
    private final ItemPoolProvider itemPool;
    private final RandomizerType type;
    private final boolean hostileCategory;
    private final Material menuIcon;
    /**
     * Built once per module from all mobs, so RANDOM_MOB may pick a mob of either category.
     */
    private final List<EntityType> swapTargetPool;

    public MobRandomizerModule(JavaPlugin plugin, RandomizerManager manager,
                               AssignmentService assignmentService, ItemPoolProvider itemPool,
                               RandomizerType type, boolean hostileCategory, Material menuIcon) {
        this.manager = manager;
        this.assignmentService = assignmentService;
        this.itemPool = itemPool;
        this.type = type;
        this.hostileCategory = hostileCategory;
        this.menuIcon = menuIcon;
        // Tausch-Ziele fuer RANDOM_MOB aus allen Mobs.
        this.swapTargetPool = EntityCategories.buildAllMobsPool();
    }

    @Override
    public RandomizerType getType() {
        return type;
    }

    @Override
    public Material getMenuIcon() {
        return menuIcon;
    }

    @Override
    public List<String> getMenuDescription() {
        return List.of(
                "Off: no effect.",
                "Random Item: drops -> random items.",
                "Random Mob: loot of another mob."
        );
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onEntityDeath(EntityDeathEvent event) {
        LivingEntity dead = event.getEntity();
        if (dead instanceof Player) {
            return; // Spieler sind kein "Mob" fuer diesen Bereich
        }
        // Both the mob instance and the animal instance receive every death, and each acts only on
        // its own category before its toggle is checked.
        if (EntityCategories.isHostile(dead) != hostileCategory) {
            return; // gehoert zur JE ANDEREN Kategorie (Mob vs. Animal Loot Toggle)
        }
        if (!manager.isEffectivelyEnabled(type)) {
            return;
        }

        // Tod durch Explosion -> keine Drops.
        EntityDamageEvent lastDamage = dead.getLastDamageCause();
        // Runs before the killer check, so explosion deaths lose their drops even when no player
        // is involved.
        if (lastDamage != null) {
            EntityDamageEvent.DamageCause cause = lastDamage.getCause();
            if (cause == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION
                    || cause == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION) {
                event.getDrops().clear();
                return;
            }
        }

        Player killer = dead.getKiller();
        if (killer == null) {
            // Kein Spieler-Kill -> keine spielerbezogene Zuordnung moeglich -> Default behalten.
            return;
        }

        // Any mode other than these two leaves the drops untouched.
        RandomizerMode mode = manager.getMode(type);
        if (mode == RandomizerMode.RANDOM_ITEM) {
            randomizeItems(event, killer);
        } else if (mode == RandomizerMode.RANDOM_MOB) {
            randomizeMob(event, dead, killer);
        }
    }

    private void randomizeItems(EntityDeathEvent event, Player killer) {
        // Liste kopieren, da wir sie gleich veraendern (leeren + befuellen).
        List<ItemStack> original = new ArrayList<>(event.getDrops());
        event.getDrops().clear();

        for (ItemStack stack : original) {
            if (stack == null || stack.getType().isAir() || stack.getAmount() <= 0) {
                continue;
            }
            // The prefix keeps item mappings apart from "MOB:" mappings stored under the same
            // type.
            String sourceKey = "ITEM:" + stack.getType().name();
            String targetName = assignmentService.getOrAssign(killer, type, sourceKey,
                    () -> itemPool.randomFrom(ThreadLocalRandom.current()).name());
            Material target = Material.matchMaterial(targetName);
            // The drop list is already cleared, so a target that fails to parse removes this stack
            // instead of keeping it.
            if (target == null || target.isAir()) {
                continue;
            }
            event.getDrops().addAll(StackSplitter.split(target, stack.getAmount()));
        }
    }

    private void randomizeMob(EntityDeathEvent event, LivingEntity dead, Player killer) {
        EntityType sourceEntityType = dead.getType();
        String sourceKey = "MOB:" + sourceEntityType.name();
        // The supplier tries to pick a mob other than the one that died, so the loot normally
        // comes from a different type.
        String targetName = assignmentService.getOrAssign(killer, type, sourceKey,
                () -> pickOtherRandomType(sourceEntityType).name());

        EntityType targetType;
        try {
            targetType = EntityType.valueOf(targetName);
        } catch (IllegalArgumentException e) {
            return; // ungueltiger gespeicherter Ersatz-Typ -> Default beibehalten
        }

        LootTable lootTable;
        try {
            lootTable = LootTables.valueOf(targetType.name()).getLootTable();
        } catch (IllegalArgumentException e) {
            return; // keine gleichnamige Vanilla-Loot-Table -> Default beibehalten
        }

        // The dead mob supplies the location and the looted entity, and the killer is passed so
        // loot conditions that depend on the killing player can apply.
        LootContext context = new LootContext.Builder(dead.getLocation())
                .lootedEntity(dead)
                .killer(killer)
                .build();

        Collection<ItemStack> generated = lootTable.populateLoot(ThreadLocalRandom.current(), context);
        // Drops are cleared only after generation succeeds, so every early return above keeps the
        // vanilla loot.
        event.getDrops().clear();
        event.getDrops().addAll(generated);
    }

    /** Waehlt zufaellig einen ANDEREN {@link EntityType} aus dem Tausch-Pool. */
    private EntityType pickOtherRandomType(EntityType exclude) {
        // The pool must not be empty, because nextInt(0) throws. With one candidate, or after 20
        // misses, the excluded type can still be returned.
        int attempts = 0;
        EntityType picked;
        // Begrenzte Versuche, damit die Schleife sicher endet.
        do {
            picked = swapTargetPool.get(ThreadLocalRandom.current().nextInt(swapTargetPool.size()));
            attempts++;
        } while (picked == exclude && attempts < 20 && swapTargetPool.size() > 1);
        return picked;
    }
}
