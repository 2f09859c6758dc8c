package de.norrerel.plugin.data;

import de.norrerel.plugin.api.RandomizerType;
import de.norrerel.plugin.config.StateStore;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.logging.Level;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Keeps every player's fixed replacements (source key -> target name) per randomizer type, in
 * {@code players/<uuid>.yml}.
 *
 * <p>Each type's assignments remember the generation they were made in. Once
 * {@link StateStore#getGeneration} has moved on (a reroll), they count as gone and the player
 * gets fresh ones, online or offline.
 */
public final class AssignmentService {

    /** The assignments of one player for one type, made in one generation. */
    private static final class Assignments {
        private final int generation;
        private final Map<String, String> targets = new LinkedHashMap<>();

        private Assignments(int generation) {
            this.generation = generation;
        }
    }

    private final JavaPlugin plugin;
    private final StateStore stateStore;
    private final File folder;
    private final Map<UUID, Map<RandomizerType, Assignments>> players = new HashMap<>();
    /** Players whose assignments changed since their file was last written. */
    private final Set<UUID> dirty = new HashSet<>();

    public AssignmentService(JavaPlugin plugin, StateStore stateStore) {
        this.plugin = plugin;
        this.stateStore = stateStore;
        this.folder = new File(plugin.getDataFolder(), "players");
    }

    /** Creates the players folder. */
    public void init() {
        this.folder.mkdirs();
    }

    /**
     * @return the target stored for this player, type and source in the type's current
     * generation; otherwise the supplier's answer, which is stored from then on.
     */
    public String getOrAssign(Player player, RandomizerType type, String sourceKey, Supplier<String> supplier) {
        UUID uuid = player.getUniqueId();
        Map<RandomizerType, Assignments> data = data(uuid);
        Assignments assignments = current(data, type);
        // Assignments of an older generation are dropped as a whole.
        if (assignments == null) {
            assignments = new Assignments(this.stateStore.getGeneration(type));
            data.put(type, assignments);
        }
        String target = assignments.targets.get(sourceKey);
        if (target == null) {
            target = supplier.get();
            assignments.targets.put(sourceKey, target);
            this.dirty.add(uuid);
        }
        return target;
    }

    /** @return the player's assignments for this type in its current generation (a copy). */
    public Map<String, String> getAssignments(UUID uuid, RandomizerType type) {
        Assignments assignments = current(data(uuid), type);
        return assignments == null ? Map.of() : new LinkedHashMap<>(assignments.targets);
    }

    /** @return the type's assignments if they were made in its current generation, else null. */
    private Assignments current(Map<RandomizerType, Assignments> data, RandomizerType type) {
        Assignments assignments = data.get(type);
        return assignments != null && assignments.generation == this.stateStore.getGeneration(type)
                ? assignments : null;
    }

    /**
     * Reads the player's file into memory, unless the player is already loaded (memory may hold
     * changes not yet saved).
     */
    public void loadPlayer(UUID uuid) {
        data(uuid);
    }

    /** Saves the player's file if needed and drops the player from memory. */
    public void unloadPlayer(UUID uuid) {
        if (this.dirty.remove(uuid)) {
            save(uuid);
        }
        this.players.remove(uuid);
    }

    /** Writes the files of all players with unsaved changes. */
    public void saveAllDirty() {
        for (UUID uuid : this.dirty) {
            save(uuid);
        }
        this.dirty.clear();
    }

    private Map<RandomizerType, Assignments> data(UUID uuid) {
        return this.players.computeIfAbsent(uuid, this::read);
    }

    private Map<RandomizerType, Assignments> read(UUID uuid) {
        Map<RandomizerType, Assignments> data = new EnumMap<>(RandomizerType.class);
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file(uuid));
        for (RandomizerType type : RandomizerType.values()) {
            ConfigurationSection section = yaml.getConfigurationSection(type.configKey() + ".assignments");
            if (section == null) {
                continue;
            }
            Assignments assignments = new Assignments(yaml.getInt(type.configKey() + ".generation", 0));
            for (String sourceKey : section.getKeys(false)) {
                assignments.targets.put(sourceKey, section.getString(sourceKey));
            }
            data.put(type, assignments);
        }
        return data;
    }

    private void save(UUID uuid) {
        Map<RandomizerType, Assignments> data = this.players.get(uuid);
        if (data == null) {
            return;
        }
        YamlConfiguration yaml = new YamlConfiguration();
        data.forEach((type, assignments) -> {
            yaml.set(type.configKey() + ".generation", assignments.generation);
            assignments.targets.forEach((source, target) ->
                    yaml.set(type.configKey() + ".assignments." + source, target));
        });
        try {
            this.folder.mkdirs();
            yaml.save(file(uuid));
        } catch (IOException e) {
            this.plugin.getLogger().log(Level.SEVERE, "Could not save assignments of " + uuid, e);
        }
    }

    private File file(UUID uuid) {
        return new File(this.folder, uuid + ".yml");
    }
}
