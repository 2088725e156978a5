// Stand-in for Paper's Material: a few items.
package org.bukkit;

public enum Material {
    STONE(64), DIRT(64), DIAMOND(64), ENDER_PEARL(16);
    private final int maxStackSize;
    Material(int maxStackSize) { this.maxStackSize = maxStackSize; }
    public int getMaxStackSize() { return maxStackSize; }
}
