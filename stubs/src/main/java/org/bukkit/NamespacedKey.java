// Stand-in for Paper's NamespacedKey.
package org.bukkit;

/**
 * key() gives namespace:key here; Paper's key() gives only the key.
 */
public record NamespacedKey(String key) {
    public NamespacedKey(org.bukkit.plugin.Plugin plugin, String key) { this(plugin.getName().toLowerCase() + ":" + key); }
}
