/*
 * Pairs an owner's UUID, fixed at construction, with an inventory attached later by setInventory;
 * until that call, getInventory returns null.
 */
package dev.raldalix.doubleinventory;

import java.util.UUID;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/** Marks an extra inventory and keeps whose it is. */
public final class ExtraInventoryHolder implements InventoryHolder {

    private final UUID owner;
    private Inventory inventory;

    public ExtraInventoryHolder(UUID owner) {
        this.owner = owner;
    }

    public UUID getOwner() {
        return this.owner;
    }

    /**
     * Replaces any inventory set before; the owner never changes.
     */
    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public Inventory getInventory() {
        return this.inventory;
    }
}
