// Stand-in for Paper's Player: an op in survival mode; prints what the player would see or hear.
package org.bukkit.entity;

import java.util.UUID;
import net.kyori.adventure.text.*;
import org.bukkit.*;
import org.bukkit.persistence.PersistentDataContainer;

public class Player extends HumanEntity {
    private final String name;
    private final PersistentDataContainer data = new PersistentDataContainer();
    private boolean sneaking;
    public Player(String name) { this.name = name; }
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    public String getName() { return name; }
    public PersistentDataContainer getPersistentDataContainer() { return data; }
    public World getWorld() { return new World(); }
    public Location getLocation() { return new Location(); }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    /**
     * Always SURVIVAL; Paper returns the player's actual mode.
     */
    public GameMode getGameMode() { return GameMode.SURVIVAL; }
    /**
     * Grants every permission; Paper checks the player's actual permissions.
     */
    public boolean hasPermission(String name) { return true; }
    public void sendMessage(Component message) { System.out.println(name + " reads: " + ((TextComponent) message).content()); }
    public void playPickupItemAnimation(Item item, int quantity) { System.out.println(name + " sees " + quantity + " picked up"); }
    public void playSound(Location location, Sound sound, float volume, float pitch) { System.out.println(name + " hears " + sound); }
}
