package dev.raldalix.doubleinventory;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/** Registers the ExtraInventoryManager; on disable, closes open extra inventories and saves all. */
public final class DoubleInventoryPlugin extends JavaPlugin {

    private ExtraInventoryManager manager;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        this.manager = new ExtraInventoryManager(this, new StackFixer());
        Bukkit.getPluginManager().registerEvents(this.manager, this);
    }

    @Override
    public void onDisable() {
        this.manager.closeAllViewers();
        this.manager.saveAll();
    }
}
