// Part of the stand-in for the Paper server API (stubs/): a plugin as stub.StubServer loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private ClassLoader classLoader;
    private Logger logger;
    private FileConfiguration config;

    /** Stand-in only: called by the loader with the plugin.yml contents before onEnable. */
    public final void setup(Server server, Map<?, ?> description, ClassLoader classLoader) {
        this.server = server;
        this.name = String.valueOf(description.get("name"));
        this.classLoader = classLoader;
        this.logger = Logger.getAnonymousLogger();
        this.logger.setUseParentHandlers(false);
        this.logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                server.print("[" + record.getLevel() + "] [" + JavaPlugin.this.name + "] " + record.getMessage()
                        + (record.getThrown() == null ? "" : ": " + record.getThrown()));
            }

            @Override
            public void flush() {}

            @Override
            public void close() {}
        });
        if (description.get("commands") instanceof Map<?, ?> commands) {
            commands.forEach((key, value) -> server.getCommands().put(String.valueOf(key), new PluginCommand(
                    String.valueOf(key), value instanceof Map<?, ?> info ? (String) info.get("usage") : null)));
        }
    }

    public void onEnable() {}

    public void onDisable() {}

    @Override
    public String getName() {
        return this.name;
    }

    public Server getServer() {
        return this.server;
    }

    public Logger getLogger() {
        return this.logger;
    }

    public File getDataFolder() {
        return new File(this.server.getPluginsFolder(), this.name);
    }

    /** Null for a command that plugin.yml does not declare. */
    public PluginCommand getCommand(String name) {
        // Looked up exactly as given in the server's shared map; Bukkit lowercases the name,
        // checks that the command belongs to this plugin and also tries the plugin-name-prefixed
        // form.
        return this.server.getCommands().get(name);
    }

    /** Copies the jar's config.yml into the data folder when none is there. */
    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (file.exists()) {
            return;
        }
        try (InputStream in = this.classLoader.getResourceAsStream("config.yml")) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
            }
            getDataFolder().mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void reloadConfig() {
        // Bukkit also sets the jar's config.yml as defaults here; this stub does not, so keys
        // missing from the file get no default from the jar.
        this.config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
    }

    public FileConfiguration getConfig() {
        if (this.config == null) {
            reloadConfig();
        }
        return this.config;
    }
}
