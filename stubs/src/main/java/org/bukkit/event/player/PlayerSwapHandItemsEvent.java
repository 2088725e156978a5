// Stand-in for Paper's PlayerSwapHandItemsEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Lacks Paper's getMainHandItem and getOffHandItem.
 */
public class PlayerSwapHandItemsEvent implements org.bukkit.event.Cancellable {
    private final Player player;
    private boolean cancelled;
    public PlayerSwapHandItemsEvent(Player player) { this.player = player; }
    public Player getPlayer() { return player; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
