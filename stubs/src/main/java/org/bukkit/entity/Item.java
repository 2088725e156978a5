// Stand-in for Paper's Item: an item entity on the ground.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item {
    private ItemStack stack;
    private boolean dead;
    public Item(ItemStack stack) { this.stack = stack.clone(); }
    public ItemStack getItemStack() { return stack.clone(); }
    public void setItemStack(ItemStack stack) { this.stack = stack.clone(); }
    public void remove() { dead = true; }
    public boolean isDead() { return dead; }
}
