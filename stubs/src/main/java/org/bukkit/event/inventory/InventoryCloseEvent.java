// Stand-in for Paper's InventoryCloseEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

/**
 * This stub has no getView or getReason, unlike Paper's event.
 */
public record InventoryCloseEvent(HumanEntity getPlayer, Inventory getInventory) {
}
