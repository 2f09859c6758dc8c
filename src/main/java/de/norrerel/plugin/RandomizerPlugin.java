/*
 * Bukkit entry point that builds the plugin's services in a fixed order on enable and saves their
 * data on disable. It loads config and state first, then creates the randomizer manager, item pool
 * and assignment service, and hands them to every randomizer module. The modules go into the
 * registry, which the menu receives. After that it registers the listeners and the command, and
 * loads data for players who are already online. Dirty player data is flushed on a timer of 20 ×
 * 60 × 5 = 6000 ticks (five minutes at 20 ticks per second) and once more on disable. The getters
 * expose the shared services and are null until onEnable has set them.
 */
package de.norrerel.plugin;

import de.norrerel.plugin.api.RandomizerModule;
import de.norrerel.plugin.api.RandomizerType;
import de.norrerel.plugin.command.RandomizerCommand;
import de.norrerel.plugin.config.ConfigManager;
import de.norrerel.plugin.config.StateStore;
import de.norrerel.plugin.core.RandomizerManager;
import de.norrerel.plugin.core.RandomizerRegistry;
import de.norrerel.plugin.data.AssignmentService;
import de.norrerel.plugin.data.PlayerDataListener;
import de.norrerel.plugin.gui.MenuListener;
import de.norrerel.plugin.gui.RandomizerMenu;
import de.norrerel.plugin.modules.BlockRandomizerModule;
import de.norrerel.plugin.modules.ChestRandomizerModule;
import de.norrerel.plugin.modules.CraftingRandomizerModule;
import de.norrerel.plugin.modules.FishingRandomizerModule;
import de.norrerel.plugin.modules.MobRandomizerModule;
import de.norrerel.plugin.modules.UtilityRandomizerModule;
import de.norrerel.plugin.util.ItemPoolProvider;

import org.bukkit.Material;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main entry point of the Randomizer plugin.
 */
public final class RandomizerPlugin extends JavaPlugin {

    private ConfigManager configManager;
    private StateStore stateStore;
    private RandomizerManager randomizerManager;
    private ItemPoolProvider itemPoolProvider;
    private AssignmentService assignmentService;
    private RandomizerRegistry registry;
    private RandomizerMenu menu;

    @Override
    public void onEnable() {
        // Config + state
        this.configManager = new ConfigManager(this);
        // Loaded before ItemPoolProvider.init, which is handed this ConfigManager.
        this.configManager.load();

        this.stateStore = new StateStore(this);
        // On first start this writes state.yml with defaults; otherwise it restores the saved
        // toggles before anything can read them.
        this.stateStore.load();

        // Core services
        this.randomizerManager = new RandomizerManager(this.stateStore);
        this.itemPoolProvider = new ItemPoolProvider();
        this.itemPoolProvider.init(this.configManager);
        this.assignmentService = new AssignmentService(this, this.stateStore);
        this.assignmentService.init();

        // Module registry
        this.registry = new RandomizerRegistry();
        // Must come after the manager, item pool and assignment service exist, because every
        // module constructor takes all three.
        registerModules();

        // Menu wiring
        this.menu = new RandomizerMenu(this.registry, this.randomizerManager);
        getServer().getPluginManager().registerEvents(
                new MenuListener(this, this.menu, this.randomizerManager), this);
        getServer().getPluginManager().registerEvents(
                new PlayerDataListener(this.assignmentService), this);

        // Module listeners
        for (RandomizerModule module : this.registry.getAll()) {
            // RandomizerModule extends Listener, so every registered module receives events; a
            // module registered after this loop would get none.
            getServer().getPluginManager().registerEvents(module, this);
        }

        // Command
        RandomizerCommand commandExecutor = new RandomizerCommand(
                this.menu, this.randomizerManager, this.assignmentService, this.configManager);
        // getCommand returns null when the command is not declared in plugin.yml; enable then goes
        // on without the command instead of failing.
        PluginCommand command = getCommand("randomizer");
        if (command != null) {
            command.setExecutor(commandExecutor);
            command.setTabCompleter(commandExecutor);
        }

        // Load data for players already online
        for (Player online : getServer().getOnlinePlayers()) {
            // These players joined before the plugin enabled, so no join event will fire for them.
            this.assignmentService.loadPlayer(online.getUniqueId());
        }

        // Periodic flush of dirty player files to disk (every 5 minutes)
        getServer().getScheduler().runTaskTimer(this,
                this.assignmentService::saveAllDirty,
                20L * 60L * 5L,
                20L * 60L * 5L);

        getLogger().info("RandomizerPlugin enabled (" + this.registry.getAll().size() + " modules registered).");
    }

    @Override
    public void onDisable() {
        // Null checks cover a disable that follows an onEnable which failed before these fields
        // were set.
        if (this.assignmentService != null) {
            this.assignmentService.saveAllDirty();
        }
        if (this.stateStore != null) {
            this.stateStore.save();
        }
    }

    private void registerModules() {
        // Registry keys are RandomizerType and duplicates throw IllegalStateException. The two
        // MobRandomizerModule instances stay distinct only through HOSTILE and PASSIVE. The order
        // here is the order of getAll().
        this.registry.register(new BlockRandomizerModule(
                this, this.randomizerManager, this.assignmentService, this.itemPoolProvider));
        this.registry.register(new ChestRandomizerModule(
                this, this.randomizerManager, this.assignmentService, this.itemPoolProvider));
        this.registry.register(new CraftingRandomizerModule(
                this, this.randomizerManager, this.assignmentService, this.itemPoolProvider));
        this.registry.register(new UtilityRandomizerModule(
                this, this.randomizerManager, this.assignmentService, this.itemPoolProvider));
        this.registry.register(new MobRandomizerModule(
                this, this.randomizerManager, this.assignmentService, this.itemPoolProvider,
                RandomizerType.HOSTILE, true, Material.ZOMBIE_HEAD));
        this.registry.register(new MobRandomizerModule(
                this, this.randomizerManager, this.assignmentService, this.itemPoolProvider,
                RandomizerType.PASSIVE, false, Material.EGG));
        this.registry.register(new FishingRandomizerModule(
                this, this.randomizerManager, this.assignmentService, this.itemPoolProvider));
    }

    // --- Accessors ---------------------------------------------------------

    public ConfigManager getConfigManager() {
        return this.configManager;
    }

    public RandomizerManager getRandomizerManager() {
        return this.randomizerManager;
    }

    public ItemPoolProvider getItemPoolProvider() {
        return this.itemPoolProvider;
    }

    public AssignmentService getAssignmentService() {
        return this.assignmentService;
    }

    public RandomizerRegistry getRegistry() {
        return this.registry;
    }
}
