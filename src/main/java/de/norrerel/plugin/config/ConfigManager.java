package de.norrerel.plugin.config;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads {@code config.yml} into typed fields.
 * Call {@link #load()} to (re)read the file.
 */
public final class ConfigManager {

    private final JavaPlugin plugin;

    /**
     * The set is cleared on every load, so a reload replaces the exclusions rather than adding to
     * them.
     */
    private final Set<Material> excludedMaterials = EnumSet.noneOf(Material.class);

    private boolean debugCommandEnabled = true;

    public ConfigManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * (Re)loads all typed config values from the YAML file.
     */
    public void load() {
        // saveDefaultConfig only writes the bundled file when none exists. reloadConfig then
        // rereads from disk so manual edits apply on a repeated load().
        this.plugin.saveDefaultConfig();
        this.plugin.reloadConfig();
        FileConfiguration cfg = this.plugin.getConfig();

        this.excludedMaterials.clear();
        for (String name : cfg.getStringList("item-pool.excluded-materials")) {
            // Unknown names are logged and skipped, so one bad entry never aborts loading.
            Material mat = Material.matchMaterial(name);
            if (mat != null) {
                this.excludedMaterials.add(mat);
            } else {
                this.plugin.getLogger().warning("Unknown material in item-pool.excluded-materials: " + name);
            }
        }

        // A missing key leaves the debug command enabled.
        this.debugCommandEnabled = cfg.getBoolean("commands.debug-enabled", true);
    }

    /** @return a defensive copy of the excluded material set. */
    public Set<Material> getExcludedMaterials() {
        // Callers get a copy and cannot change the stored exclusions.
        return new HashSet<>(this.excludedMaterials);
    }

    public boolean isDebugCommandEnabled() {
        return this.debugCommandEnabled;
    }
}
