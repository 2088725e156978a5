/*
 * fixInventory runs fix on every non-empty slot and writes each stack back; null and empty slots
 * are skipped.
 */
package dev.raldalix.doubleinventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Caps stack amounts at the max stack size. */
public final class StackFixer {

    public void fix(ItemStack stack) {
        if (stack.getAmount() > stack.getMaxStackSize()) {
            // E.g. 70 stone with a maximum of 64 becomes 64; the other 6 are lost, not moved.
            stack.setAmount(stack.getMaxStackSize());
        }
    }

    public void fixInventory(Inventory inv) {
        for (int i = 0; i < inv.getSize(); i++) {
            ItemStack item = inv.getItem(i);
            if (item != null && !item.isEmpty()) {
                fix(item);
                inv.setItem(i, item);
            }
        }
    }
}
