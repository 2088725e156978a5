// Stand-in for Paper's World: prints what is dropped in it.
package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public final class World {
    public Item dropItemNaturally(Location location, ItemStack stack) {
        System.out.println("  dropped on the ground: " + stack);
        return new Item(stack);
    }
}
