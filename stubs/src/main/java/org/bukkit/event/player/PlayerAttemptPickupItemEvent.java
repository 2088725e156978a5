// Stand-in for Paper's PlayerAttemptPickupItemEvent.
package org.bukkit.event.player;

import org.bukkit.entity.*;

/**
 * Paper's event also offers getFlyAtPlayer and setFlyAtPlayer, which this stub omits.
 */
public class PlayerAttemptPickupItemEvent implements org.bukkit.event.Cancellable {
    private final Player player;
    private final Item item;
    private final int remaining;
    private boolean cancelled;
    public PlayerAttemptPickupItemEvent(Player player, Item item, int remaining) { this.player = player; this.item = item; this.remaining = remaining; }
    public Player getPlayer() { return player; }
    public Item getItem() { return item; }
    public int getRemaining() { return remaining; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
