package de.norrerel.plugin.api;

/**
 * All randomizer types supported by the plugin.
 *
 * Each type knows:
 * - its display name (for the GUI)
 * - its config key (used as prefix for per-randomizer config sections)
 * - whether the type uses a three-state mode (Mob randomizer) or a simple on/off toggle
 */
public enum RandomizerType {
    /**
     * configKey is a path segment in state.yml ("randomizers.<key>"). Renaming a key makes
     * previously saved state for that type fall back to defaults.
     */
    BLOCK("Block Randomizer", "blocks", false),
    CHEST("Chest Randomizer", "chests", false),
    CRAFTING("Crafting Randomizer", "crafting", false),
    UTILITY("Utility Randomizer", "utility", false),
    /**
     * Types with hasModes true are controlled through RandomizerMode. RandomizerManager rejects
     * toggleIndividual for them and ignores their enabled flag.
     */
    HOSTILE("Hostile Mob Randomizer", "hostile", true),
    PASSIVE("Passive Mob Randomizer", "passive", true),
    FISHING("Fishing Randomizer", "fishing", false);

    private final String displayName;
    private final String configKey;
    private final boolean hasModes;

    RandomizerType(String displayName, String configKey, boolean hasModes) {
        this.displayName = displayName;
        this.configKey = configKey;
        this.hasModes = hasModes;
    }

    /** @return the human-readable name used in menus and chat messages. */
    public String displayName() {
        return this.displayName;
    }

    /** @return the config section key used for this randomizer, e.g. "hostile". */
    public String configKey() {
        return this.configKey;
    }

    /** @return true if this randomizer uses the three-state mode (Mob), false if it is a simple toggle. */
    public boolean hasModes() {
        return this.hasModes;
    }
}
