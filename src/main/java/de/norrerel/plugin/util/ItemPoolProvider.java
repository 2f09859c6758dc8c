/*
 * Builds the list of materials that random item picks draw from, keeping only real item materials
 * that are not legacy, not air and not excluded in the config. init must run before randomFrom;
 * until then the pool is empty and randomFrom throws.
 */
package de.norrerel.plugin.util;

import de.norrerel.plugin.config.ConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.random.RandomGenerator;

import org.bukkit.Material;

public final class ItemPoolProvider {

    private final List<Material> pool = new ArrayList<>();
    private List<Material> immutablePool = List.of();

    public void init(ConfigManager configManager) {
        Set<Material> excluded = configManager.getExcludedMaterials();
        pool.clear();
        for (Material material : Material.values()) {
            if (!material.isItem() || material.isLegacy() || material.isAir()) continue;
            if (excluded.contains(material)) continue;
            pool.add(material);
        }
        // The copy means a later init that clears pool cannot change a list already handed out by
        // getPool.
        this.immutablePool = Collections.unmodifiableList(new ArrayList<>(pool));
    }

    public List<Material> getPool() {
        return immutablePool;
    }

    public Material randomFrom(RandomGenerator random) {
        if (immutablePool.isEmpty()) {
            throw new IllegalStateException("Item pool is empty - check the exclusion list in config.yml");
        }
        // nextInt(size) yields an index from 0 to size minus one, so every material is equally
        // likely.
        return immutablePool.get(random.nextInt(immutablePool.size()));
    }
}
