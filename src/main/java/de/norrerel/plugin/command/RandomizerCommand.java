/*
 * Parses /randomizer: with no arguments a player gets the shared menu, while "reroll" and "debug"
 * (matched in any letter case) hand off to RandomizerManager and AssignmentService. Tab completion
 * offers the subcommands first. After "reroll" it offers the config keys of all RandomizerType
 * values in enum order, the same list that findType searches and the error message prints. Unknown
 * subcommands return false, so the server shows the command's usage.
 */
package de.norrerel.plugin.command;

import de.norrerel.plugin.api.RandomizerType;
import de.norrerel.plugin.config.ConfigManager;
import de.norrerel.plugin.core.RandomizerManager;
import de.norrerel.plugin.data.AssignmentService;
import de.norrerel.plugin.gui.RandomizerMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * {@code /randomizer} opens the menu, {@code /randomizer reroll <type>} gives every player new
 * assignments for one randomizer, {@code /randomizer debug} shows the sender's assignments.
 */
public final class RandomizerCommand implements CommandExecutor, TabCompleter {

    /**
     * Lower-case, because filter compares them against the lower-cased typed prefix.
     */
    private static final List<String> SUBCOMMANDS = List.of("reroll", "debug");

    private final RandomizerMenu menu;
    private final RandomizerManager manager;
    private final AssignmentService assignmentService;
    private final ConfigManager configManager;

    public RandomizerCommand(RandomizerMenu menu, RandomizerManager manager,
                             AssignmentService assignmentService, ConfigManager configManager) {
        this.menu = menu;
        this.manager = manager;
        this.assignmentService = assignmentService;
        this.configManager = configManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments only players get the menu, since RandomizerMenu.open needs a Player;
        // the console gets an error and true, so no usage text follows.
        if (args.length == 0) {
            if (sender instanceof Player player) {
                this.menu.open(player);
            } else {
                sender.sendMessage(RandomizerManager.PREFIX + "§cOnly players can open the menu.");
            }
            return true;
        }
        // Locale.ROOT keeps the lowering independent of the server's language, so "REROLL" and
        // "Reroll" both reach reroll.
        switch (args[0].toLowerCase(Locale.ROOT)) {
            case "reroll" -> reroll(sender, args);
            case "debug" -> debug(sender);
            default -> {
                // Returning false makes the server print the usage text registered for the
                // command.
                return false;
            }
        }
        return true;
    }

    private void reroll(CommandSender sender, String[] args) {
        // A missing argument and an unknown key both end as null, so one message covers them:
        // "reroll lava" prints "Unknown randomizer 'lava'." followed by every config key, while a
        // bare "reroll" leaves out the quoted part.
        RandomizerType type = args.length < 2 ? null : findType(args[1]);
        if (type == null) {
            sender.sendMessage(RandomizerManager.PREFIX + "§cUnknown randomizer" + (args.length < 2 ? "" : " '" + args[1] + "'")
                    + ". §7Use one of: " + String.join(", ", typeKeys()));
            return;
        }
        // The manager announces the reroll to everyone, the sender included.
        this.manager.reroll(type);
    }

    private void debug(CommandSender sender) {
        // The config check comes before the player check, so the console also sees the disabled
        // message while debugging is off.
        if (!this.configManager.isDebugCommandEnabled()) {
            sender.sendMessage(RandomizerManager.PREFIX + "§cThe debug command is disabled in config.yml.");
            return;
        }
        if (!(sender instanceof Player player)) {
            sender.sendMessage(RandomizerManager.PREFIX + "§cOnly players have assignments.");
            return;
        }
        sender.sendMessage(RandomizerManager.PREFIX + "§7Your current assignments:");
        // Lists every type, even those without assignments ("none"), next to the manager's current
        // generation; getAssignments already hides assignments from an older generation.
        for (RandomizerType type : RandomizerType.values()) {
            Map<String, String> assignments = this.assignmentService.getAssignments(player.getUniqueId(), type);
            sender.sendMessage("§e" + type.displayName() + " §8(generation " + this.manager.getGeneration(type) + ")§7: "
                    + (assignments.isEmpty() ? "none" : assignments.entrySet().stream()
                    .map(entry -> entry.getKey() + " -> " + entry.getValue())
                    .collect(Collectors.joining(", "))));
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // While the first argument is typed the subcommands are offered; the type keys are offered
        // only after "reroll", in any letter case.
        if (args.length == 1) {
            return filter(SUBCOMMANDS, args[0]);
        }
        if (args.length == 2 && args[0].equalsIgnoreCase("reroll")) {
            return filter(typeKeys(), args[1]);
        }
        return List.of();
    }

    /**
     * Only the typed text is lower-cased, so an empty prefix matches every option and an option
     * containing capitals never matches; "c" after reroll yields chests and crafting.
     */
    private static List<String> filter(List<String> options, String typed) {
        List<String> matches = new ArrayList<>();
        for (String option : options) {
            if (option.startsWith(typed.toLowerCase(Locale.ROOT))) {
                matches.add(option);
            }
        }
        return matches;
    }

    /**
     * Compares config keys ignoring case and returns the first match in enum order, or null.
     */
    private static RandomizerType findType(String key) {
        for (RandomizerType type : RandomizerType.values()) {
            if (type.configKey().equalsIgnoreCase(key)) {
                return type;
            }
        }
        return null;
    }

    private static List<String> typeKeys() {
        List<String> keys = new ArrayList<>();
        for (RandomizerType type : RandomizerType.values()) {
            keys.add(type.configKey());
        }
        return keys;
    }
}
