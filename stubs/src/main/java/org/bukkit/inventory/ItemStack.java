// Stand-in for Paper's ItemStack.
package org.bukkit.inventory;

import java.util.Arrays;
import org.bukkit.Material;

public class ItemStack {
    private final Material type;
    private int amount;
    public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }
    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public int getMaxStackSize() { return type.getMaxStackSize(); }
    public boolean isEmpty() { return amount <= 0; }
    /**
     * Compares only the material; Paper's isSimilar also compares item meta.
     */
    public boolean isSimilar(ItemStack other) { return other != null && other.type == type; }
    public ItemStack clone() { return new ItemStack(type, amount); }
    /**
     * Also the serialized slot text; Paper's toString starts ItemStack{TYPE x AMOUNT.
     */
    public String toString() { return type + " x" + amount; }

    /** The stand-in's own format: "MATERIAL xAMOUNT" a slot, "" for an empty one, joined by ";". */
    public static byte[] serializeItemsAsBytes(ItemStack[] items) {
        return String.join(";", Arrays.stream(items).map(item -> item == null || item.isEmpty() ? "" : item.toString()).toList()).getBytes();
    }
    public static ItemStack[] deserializeItemsFromBytes(byte[] bytes) {
        return Arrays.stream(new String(bytes).split(";", -1)).map(slot -> slot.isEmpty() ? null
                : new ItemStack(Material.valueOf(slot.split(" x")[0]), Integer.parseInt(slot.split(" x")[1]))).toArray(ItemStack[]::new);
    }
}
