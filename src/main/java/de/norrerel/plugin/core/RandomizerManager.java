package de.norrerel.plugin.core;

import de.norrerel.plugin.api.RandomizerMode;
import de.norrerel.plugin.api.RandomizerType;
import de.norrerel.plugin.config.StateStore;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;

/**
 * Changes the randomizer toggles and modes in the {@link StateStore}, announces changes
 * in global chat and notifies all registered listeners.
 */
public final class RandomizerManager {

    public static final String PREFIX = "§8[§dRandomizer§8] ";

    private final StateStore stateStore;
    private final List<Runnable> changeListeners = new ArrayList<>();

    public RandomizerManager(StateStore stateStore) {
        this.stateStore = stateStore;
    }

    /** Registers a callback that fires whenever the state is changed. */
    public void onChange(Runnable listener) {
        // Listeners run synchronously in registration order and cannot be removed.
        this.changeListeners.add(listener);
    }

    private void notifyChanged() {
        // An exception in one listener skips the remaining ones and reaches the caller. The state
        // has already been saved at that point.
        for (Runnable listener : this.changeListeners) {
            listener.run();
        }
    }

    private void broadcast(String message) {
        Bukkit.broadcast(Component.text(PREFIX + message));
    }

    // --- Master toggle -----------------------------------------------------

    public boolean isMasterEnabled() {
        return this.stateStore.isMasterEnabled();
    }

    public void toggleMaster() {
        // Only the master flag flips. Individual toggles and modes are kept, so turning the master
        // back on restores them.
        boolean newState = !this.stateStore.isMasterEnabled();
        this.stateStore.setMasterEnabled(newState);
        this.stateStore.save();
        broadcast((newState ? "§aPlugin was enabled" : "§cPlugin was disabled")
                + "§7 - all randomizers are now " + (newState ? "§aactive again" : "§cpaused")
                + "§7 (individual settings are kept).");
        notifyChanged();
    }

    // --- Individual toggles ------------------------------------------------

    /**
     * @return whether the given randomizer is on by itself (changed by {@link #toggleIndividual}).
     * Does NOT take the master toggle into account - see {@link #isEffectivelyEnabled(RandomizerType)} for that.
     */
    public boolean isIndividuallyEnabled(RandomizerType type) {
        return this.stateStore.isEnabled(type);
    }

    public void toggleIndividual(RandomizerType type) {
        if (type.hasModes()) {
            // Mode-based types are rejected here, so their enabled flag in state.yml is never
            // changed by this method.
            throw new IllegalArgumentException(type + " has modes instead of a simple toggle - use cycleMode()");
        }
        boolean newState = !this.stateStore.isEnabled(type);
        this.stateStore.setEnabled(type, newState);
        this.stateStore.save();
        broadcast(type.displayName() + (newState ? " §aenabled" : " §cdisabled") + "§7.");
        notifyChanged();
    }

    /**
     * Cycles the mode of a mode-based randomizer (Mob randomizer) to the next state.
     *
     * @return the new mode
     */
    public RandomizerMode cycleMode(RandomizerType type) {
        if (!type.hasModes()) {
            throw new IllegalArgumentException(type + " has no modes - use toggleIndividual()");
        }
        // Example: OFF gives RANDOM_ITEM, and RANDOM_MOB wraps back to OFF.
        RandomizerMode next = this.stateStore.getMode(type).next();
        this.stateStore.setMode(type, next);
        this.stateStore.save();
        broadcast(type.displayName() + "§7: mode now §e" + next.label() + "§7.");
        notifyChanged();
        return next;
    }

    public RandomizerMode getMode(RandomizerType type) {
        return this.stateStore.getMode(type);
    }

    /**
     * @return true if the given randomizer is currently active, that is the master toggle
     * is on AND the randomizer itself is on (or in any non-OFF mode for mob randomizers).
     * Listeners should use this to decide whether they should run.
     */
    public boolean isEffectivelyEnabled(RandomizerType type) {
        // With the master off, every type reports disabled regardless of its own setting.
        if (!this.stateStore.isMasterEnabled()) {
            return false;
        }
        // Mode-based types ignore the enabled flag and non-mode types ignore the mode.
        return type.hasModes()
                ? this.stateStore.getMode(type).isEnabled()
                : this.stateStore.isEnabled(type);
    }

    // --- Generation / reset ------------------------------------------------

    public int getGeneration(RandomizerType type) {
        return this.stateStore.getGeneration(type);
    }

    /**
     * Bumps the generation counter for the given randomizer, saves the state and
     * announces the reroll.
     */
    public void reroll(RandomizerType type) {
        // Works whether or not the type is enabled. Example: generation 3 becomes 4, is saved,
        // then announced.
        this.stateStore.incrementGeneration(type);
        this.stateStore.save();
        broadcast(type.displayName() + "§7 was §ererolled§7 for all players.");
        notifyChanged();
    }
}
