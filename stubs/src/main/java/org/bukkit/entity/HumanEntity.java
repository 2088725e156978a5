// Stand-in for Paper's HumanEntity: a main inventory and what is open over it.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class HumanEntity {
    private final Inventory inventory = new Inventory(null, 36, null);
    private Inventory open;
    public Inventory getInventory() { return inventory; }
    /**
     * Null when nothing is open; Paper returns the player's crafting view instead.
     */
    public Inventory getOpenInventory() { return open; }
    public void openInventory(Inventory inventory) {
        closeInventory();
        (open = inventory).getViewers().add(this);
    }
    public void closeInventory() {
        if (open == null) return;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, open));
        open.getViewers().remove(this);
        open = null;
    }
}
