// Part of the stand-in for the Paper server API (stubs/): a command declared in plugin.yml.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    /** Stand-in only: runs the executor; prints the usage when it returns false. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (this.executor == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (!this.executor.onCommand(sender, this, label, args) && this.usage != null) {
            sender.sendMessage(this.usage.replace("<command>", label));
        }
    }

    /** Stand-in only: the completions, none without a tab completer. */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return this.completer == null ? List.of() : this.completer.onTabComplete(sender, this, alias, args);
    }
}
