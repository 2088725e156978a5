// Stand-in for Paper's Bukkit: online players and events.
package org.bukkit;

import java.util.*;
import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    public static final Map<UUID, Player> ONLINE = new HashMap<>();
    private static final PluginManager PLUGIN_MANAGER = new PluginManager();
    public static PluginManager getPluginManager() { return PLUGIN_MANAGER; }
    public static Collection<Player> getOnlinePlayers() { return ONLINE.values(); }
    public static Player getPlayer(UUID id) { return ONLINE.get(id); }
    /**
     * Takes any size; Paper requires a multiple of 9 up to 54.
     */
    public static Inventory createInventory(InventoryHolder holder, int size, Component title) { return new Inventory(holder, size, title); }
}
