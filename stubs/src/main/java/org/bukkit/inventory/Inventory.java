// Stand-in for Paper's Inventory.
package org.bukkit.inventory;

import java.util.*;
import net.kyori.adventure.text.Component;
import org.bukkit.entity.HumanEntity;

public class Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final Component title;
    private final List<HumanEntity> viewers = new ArrayList<>();
    public Inventory(InventoryHolder holder, int size, Component title) { this.holder = holder; items = new ItemStack[size]; this.title = title; }
    public Component title() { return title; }
    public int getSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    /**
     * Stores this very stack; Paper stores a copy.
     */
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
    public ItemStack[] getContents() { return items.clone(); }
    public void clear() { Arrays.fill(items, null); }
    public List<HumanEntity> getViewers() { return viewers; }
    public InventoryHolder getHolder(boolean useSnapshot) { return holder; }

    /** Tops up similar stacks, then fills empty slots; returns what did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            int amount = stacks[i].getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < items.length && amount > 0; slot++) {
                    if (pass == 0 ? !stacks[i].isSimilar(items[slot]) : items[slot] != null) continue;
                    if (items[slot] == null) items[slot] = new ItemStack(stacks[i].getType(), 0);
                    int add = Math.max(0, Math.min(amount, stacks[i].getMaxStackSize() - items[slot].getAmount()));
                    items[slot].setAmount(items[slot].getAmount() + add);
                    amount -= add;
                }
            }
            if (amount > 0) left.put(i, new ItemStack(stacks[i].getType(), amount));
        }
        return left;
    }
}
