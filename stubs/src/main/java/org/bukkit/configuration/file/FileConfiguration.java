// Stand-in for Paper's FileConfiguration: YAML over dotted paths.
package org.bukkit.configuration.file;

import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> root;
    public FileConfiguration(String yaml) { root = new Yaml().load(yaml); }
    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> map ? map.get(key) : null;
        return value;
    }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }
    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }
    public String getString(String path, String def) { return Objects.toString(get(path), def); }
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        // The parent section must already exist and the path must contain a dot; Bukkit creates
        // missing sections.
        int dot = path.lastIndexOf('.');
        ((Map<String, Object>) get(path.substring(0, dot))).put(path.substring(dot + 1), value);
    }
}
