package de.norrerel.plugin.core;

import de.norrerel.plugin.api.RandomizerModule;
import de.norrerel.plugin.api.RandomizerType;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registry of all randomizer modules known to the plugin.
 */
public final class RandomizerRegistry {

    /**
     * LinkedHashMap keeps registration order for getAll().
     */
    private final Map<RandomizerType, RandomizerModule> modules = new LinkedHashMap<>();

    /**
     * Registers a module. Must be called once per type.
     *
     * @throws IllegalStateException if a module with the same type was already registered
     */
    public void register(RandomizerModule module) {
        // A duplicate type throws instead of silently replacing the earlier module.
        if (this.modules.containsKey(module.getType())) {
            throw new IllegalStateException("Randomizer type already registered: " + module.getType());
        }
        this.modules.put(module.getType(), module);
    }

    public RandomizerModule get(RandomizerType type) {
        // Returns null for a type that was never registered.
        return this.modules.get(type);
    }

    /**
     * @return all registered modules, in registration order.
     */
    public Collection<RandomizerModule> getAll() {
        // This is a live view of the map, not a copy.
        return this.modules.values();
    }
}
