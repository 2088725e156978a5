// Stand-in for Paper's JavaPlugin: named in plugin.yml.
package org.bukkit.plugin.java;

import java.io.InputStream;
import java.nio.file.*;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Logger;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private final String name = new Yaml().<Map<String, Object>>load(resource("plugin.yml")).get("name").toString();
    private final Path configFile = Path.of("plugins", name, "config.yml");
    private FileConfiguration config;
    public String getName() { return name; }
    public Logger getLogger() { return Logger.getLogger(name); }
    public void onEnable() { }
    public void onDisable() { }
    public void saveDefaultConfig() {
        if (!Files.exists(configFile)) io(() -> Files.copy(resource("config.yml"), Files.createDirectories(configFile.getParent()).resolve("config.yml")));
    }
    public FileConfiguration getConfig() {
        // Reads the file alone; Paper's config also falls back to the bundled config.yml for
        // missing keys.
        if (config == null) config = new FileConfiguration(io(() -> Files.exists(configFile) ? Files.readString(configFile) : new String(resource("config.yml").readAllBytes())));
        return config;
    }
    private InputStream resource(String file) { return getClass().getResourceAsStream("/" + file); }
    private static <T> T io(Callable<T> call) {
        try {
            return call.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
