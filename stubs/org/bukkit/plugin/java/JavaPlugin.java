// Stand-in for the Bukkit API, which no registry here serves: the base of a plug-in, with its data
// folder plugins/<name>/ and its config.yml there.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private Server server;
    private File configFile;
    private FileConfiguration config;

    /** Called by the server before onEnable, as its plug-in loader would. */
    public final void init(Server server, File dataFolder) {
        this.server = server;
        configFile = new File(dataFolder, "config.yml");
    }

    public Server getServer() {
        return server;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    /** The bundled config.yml, read from the plug-in's own classpath. */
    private InputStream bundledConfig() {
        return getClass().getResourceAsStream("/config.yml");
    }

    /** Loads config.yml from the data folder on first use, over the bundled config.yml as defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            try (InputStream in = bundledConfig()) {
                config = new FileConfiguration(new Yaml().load(in));
                if (configFile.exists()) {
                    config.load(configFile);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Copies the bundled config.yml to the data folder, only when it is absent there. */
    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            try (InputStream in = bundledConfig()) {
                configFile.getParentFile().mkdirs();
                Files.copy(in, configFile.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
