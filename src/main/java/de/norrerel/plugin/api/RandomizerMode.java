package de.norrerel.plugin.api;

/**
 * Three-state mode used by the Mob randomizers.
 * Cycled in order: OFF -> RANDOM_ITEM -> RANDOM_MOB -> OFF.
 */
public enum RandomizerMode {
    OFF,
    RANDOM_ITEM,
    RANDOM_MOB;

    /** @return the next mode in the cycle. */
    public RandomizerMode next() {
        // The switch is exhaustive, so a new constant fails to compile until it gets a successor.
        // The cycle follows declaration order and wraps back to OFF.
        return switch (this) {
            case OFF -> RANDOM_ITEM;
            case RANDOM_ITEM -> RANDOM_MOB;
            case RANDOM_MOB -> OFF;
        };
    }

    /** @return true if this mode actually randomizes something. */
    public boolean isEnabled() {
        // Only OFF counts as disabled.
        return this != OFF;
    }

    /** @return a human-readable label for menus and chat messages. */
    public String label() {
        return switch (this) {
            case OFF -> "Off";
            case RANDOM_ITEM -> "Random Item";
            case RANDOM_MOB -> "Random Mob";
        };
    }
}
