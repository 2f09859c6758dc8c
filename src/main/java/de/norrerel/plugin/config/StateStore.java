/*
 * Keeps the master toggle plus, for each RandomizerType, an enabled flag, a mode and a generation
 * counter in memory, and mirrors them to state.yml. The constructor fills every map with defaults.
 * load() overwrites them from disk, and save() writes the whole state back. Setters only change
 * memory, so callers must call save() to persist a change.
 */
package de.norrerel.plugin.config;

import de.norrerel.plugin.api.RandomizerMode;
import de.norrerel.plugin.api.RandomizerType;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Persists the runtime state of all randomizers (master toggle, per-randomizer toggles, modes
 * and generations) in {@code state.yml}.
 *
 * <p>Unlike {@code config.yml} this file is written by the plugin itself,
 * so that toggling a randomizer in the GUI survives a server restart.
 */
public final class StateStore {

    private final JavaPlugin plugin;
    private final File file;

    /**
     * Master defaults to on while every type defaults to off, so a fresh state has the plugin on
     * and no randomizer active.
     */
    private boolean masterEnabled = true;
    private final Map<RandomizerType, Boolean> enabledStates = new EnumMap<>(RandomizerType.class);
    private final Map<RandomizerType, RandomizerMode> modeStates = new EnumMap<>(RandomizerType.class);
    private final Map<RandomizerType, Integer> generations = new EnumMap<>(RandomizerType.class);

    public StateStore(JavaPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "state.yml");
        // Prefilling every type keeps save() from writing null values or calling name() on a
        // missing mode.
        for (RandomizerType type : RandomizerType.values()) {
            this.enabledStates.put(type, false);
            this.modeStates.put(type, RandomizerMode.OFF);
            this.generations.put(type, 0);
        }
    }

    /** Reads the state from disk. Falls back to defaults if the file is missing or corrupt. */
    public void load() {
        if (!this.file.exists()) {
            // A missing file is created from the in-memory defaults, and nothing is read.
            save(); // create file with defaults
            return;
        }

        // Bukkit's loadConfiguration logs unreadable YAML and returns an empty configuration, so
        // each value below falls back to its default: master on, every type off, generation 0.
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(this.file);
        this.masterEnabled = yaml.getBoolean("master-enabled", true);

        for (RandomizerType type : RandomizerType.values()) {
            String base = "randomizers." + type.configKey();
            // Keys are built from the config key, e.g. "randomizers.hostile.enabled".
            this.enabledStates.put(type, yaml.getBoolean(base + ".enabled", false));
            this.generations.put(type, yaml.getInt(base + ".generation", 0));

            // Types without modes never read a mode and keep OFF from the constructor.
            if (type.hasModes()) {
                String modeName = yaml.getString(base + ".mode", RandomizerMode.OFF.name());
                RandomizerMode mode;
                try {
                    // valueOf is case-sensitive, so a stored "random_item" or any unknown name
                    // falls back to OFF.
                    mode = RandomizerMode.valueOf(modeName);
                } catch (IllegalArgumentException e) {
                    mode = RandomizerMode.OFF;
                }
                this.modeStates.put(type, mode);
            }
        }
    }

    /** Writes the current state back to disk. */
    public void save() {
        // Built from an empty configuration, so keys in the old file that are not written here
        // disappear on save.
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.set("master-enabled", this.masterEnabled);

        for (RandomizerType type : RandomizerType.values()) {
            String base = "randomizers." + type.configKey();
            yaml.set(base + ".enabled", this.enabledStates.get(type));
            yaml.set(base + ".generation", this.generations.get(type));
            if (type.hasModes()) {
                // Stores the enum name so load() can read it back with valueOf.
                yaml.set(base + ".mode", this.modeStates.get(type).name());
            }
        }

        try {
            if (!this.plugin.getDataFolder().exists()) {
                this.plugin.getDataFolder().mkdirs();
            }
            // Overwrites the whole file each time with the current in-memory state.
            yaml.save(this.file);
        } catch (IOException e) {
            // A failed write is only logged; the in-memory state keeps the change but will not
            // survive a restart.
            this.plugin.getLogger().log(Level.SEVERE, "Could not save state.yml", e);
        }
    }

    // --- Getters / setters -------------------------------------------------

    public boolean isMasterEnabled() {
        return this.masterEnabled;
    }

    public void setMasterEnabled(boolean enabled) {
        this.masterEnabled = enabled;
    }

    public boolean isEnabled(RandomizerType type) {
        return this.enabledStates.getOrDefault(type, false);
    }

    public void setEnabled(RandomizerType type, boolean enabled) {
        this.enabledStates.put(type, enabled);
    }

    public RandomizerMode getMode(RandomizerType type) {
        return this.modeStates.getOrDefault(type, RandomizerMode.OFF);
    }

    public void setMode(RandomizerType type, RandomizerMode mode) {
        this.modeStates.put(type, mode);
    }

    public int getGeneration(RandomizerType type) {
        return this.generations.getOrDefault(type, 0);
    }

    /** Bumps the generation counter for this type. */
    public void incrementGeneration(RandomizerType type) {
        // Adds one to the current value, e.g. 0 becomes 1; like the setters, it needs a following
        // save() to persist.
        this.generations.put(type, getGeneration(type) + 1);
    }
}
