// Stand-in for Paper's PlayerDeathEvent.
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Keep-inventory is fixed here; Paper's event also has setKeepInventory.
 */
public record PlayerDeathEvent(Player getPlayer, List<ItemStack> getDrops, boolean getKeepInventory) {
}
