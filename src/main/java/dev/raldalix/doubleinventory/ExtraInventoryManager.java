/*
 * Keeps one extra inventory per player in memory, built by load() from bytes in the player's
 * persistent data and written back by save() on close, quit, death and saveAll(). The loaded map
 * is the shared state: save() writes only players found there, and a failed load returns null
 * without entering the map, so stored bytes are never overwritten by an empty inventory. Event
 * handlers open the inventory on sneak-swap, redirect pickups that don't fit the main inventory
 * and move its contents into death drops. onQuit has to close viewers and save before removing the
 * map entry, or the latest edits would be lost.
 */
package dev.raldalix.doubleinventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerAttemptPickupItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * Loads, saves and opens one extra inventory per player, stored as bytes in the
 * player's PersistentDataContainer.
 */
public final class ExtraInventoryManager implements Listener {

    private final DoubleInventoryPlugin plugin;
    private final StackFixer stackFixer;
    /**
     * Key of the single persistent-data entry that load() reads and save() replaces.
     */
    private final NamespacedKey dataKey;

    /** Single in-memory copy per online player. */
    private final Map<UUID, Inventory> loaded = new HashMap<>();

    public ExtraInventoryManager(DoubleInventoryPlugin plugin, StackFixer stackFixer) {
        this.plugin = plugin;
        this.stackFixer = stackFixer;
        this.dataKey = new NamespacedKey(plugin, "extra_inventory");
    }

    /**
     * A missing key counts as enabled; only the swap, pickup and death handlers check this, while
     * load(), open() and onJoin ignore it.
     */
    private boolean enabled() {
        return plugin.getConfig().getBoolean("extra-inventory.enabled", true);
    }

    /**
     * Rows are clamped to 1..6 before multiplying by 9: 4 gives 36 slots, 8 gives 54, 0 gives 9.
     */
    private int size() {
        int rows = plugin.getConfig().getInt("extra-inventory.rows", 4);
        rows = Math.max(1, Math.min(6, rows));
        return rows * 9;
    }

    // ------------------------------------------------------------------
    //  Loading / saving
    // ------------------------------------------------------------------

    /** Loads (or returns the already-loaded instance of) the extra inventory for the player. */
    public Inventory load(Player player) {
        // Every caller gets the same cached Inventory, so all viewers and handlers edit one object
        // and save() writes exactly what they see.
        Inventory existing = this.loaded.get(player.getUniqueId());
        if (existing != null) {
            return existing;
        }

        ExtraInventoryHolder holder = new ExtraInventoryHolder(player.getUniqueId());
        String title = this.plugin.getConfig().getString("extra-inventory.title", "Inventory 2");
        Inventory inv = Bukkit.createInventory(holder, size(), Component.text(title));
        // The holder keeps a link to its inventory and the owner's UUID, which is how onClose
        // recognises this inventory and finds whom to save.
        holder.setInventory(inv);

        byte[] bytes = player.getPersistentDataContainer().get(this.dataKey, PersistentDataType.BYTE_ARRAY);
        // Missing or empty data skips deserialization, so a new player gets an empty inventory
        // that is still cached and later saved.
        if (bytes != null && bytes.length > 0) {
            try {
                ItemStack[] saved = ItemStack.deserializeItemsFromBytes(bytes);

                // The saved data can hold more slots than the current size()
                // (e.g. after the configured rows were lowered). Items that
                // don't fit go to the player's main inventory, or are dropped
                // at their feet, instead of being lost.
                List<ItemStack> spill = new ArrayList<>();
                for (int i = 0; i < saved.length; i++) {
                    ItemStack item = saved[i];
                    if (item == null || item.isEmpty()) {
                        continue;
                    }
                    // Saved slot positions are kept; with 54 saved slots and a 36-slot inventory,
                    // slots 36 to 53 go to the spill list.
                    if (i < inv.getSize()) {
                        inv.setItem(i, item);
                    } else {
                        spill.add(item);
                    }
                }
                for (ItemStack item : spill) {
                    // addItem returns whatever didn't fit, and each such stack is dropped at the
                    // player.
                    for (ItemStack left : player.getInventory().addItem(item).values()) {
                        player.getWorld().dropItemNaturally(player.getLocation(), left);
                    }
                }
            } catch (Exception e) {
                /*
                 * A failed deserialization must not become a silent wipe: save()
                 * serializes whatever is in `inv`, so carrying on with an empty
                 * inventory would overwrite the player's real data. So:
                 *   - return null (callers treat that as "can't open / can't
                 *     safely use" and back off, leaving the bytes untouched), and
                 *   - do NOT add to `loaded`, so save() has no cached Inventory
                 *     to write empties from.
                 */
                this.plugin.getLogger().severe("Couldn't load second inventory for " + player.getName()
                        + " - leaving their saved data untouched. " + e);
                return null;
            }
        }

        // normalise the loaded stacks
        this.stackFixer.fixInventory(inv);

        // Reached only after a successful load, so a cached entry always holds valid data.
        this.loaded.put(player.getUniqueId(), inv);
        return inv;
    }

    /** Writes the player's loaded extra inventory (if any) into their persistent data. */
    public void save(Player player) {
        // Players never loaded, or whose load failed, are skipped, leaving their stored bytes as
        // they were.
        Inventory inv = this.loaded.get(player.getUniqueId());
        if (inv == null) {
            return;
        }
        PersistentDataContainer pdc = player.getPersistentDataContainer();
        // The whole contents array, empty slots included, replaces the previous value under the
        // key.
        pdc.set(this.dataKey, PersistentDataType.BYTE_ARRAY, ItemStack.serializeItemsAsBytes(inv.getContents()));
    }

    /**
     * Players without a cached inventory are skipped inside save().
     */
    public void saveAll() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            save(p);
        }
    }

    /** Force-closes every player currently viewing a loaded extra inventory. */
    public void closeAllViewers() {
        // Only closes views; it neither saves nor unloads anything.
        for (Inventory inv : this.loaded.values()) {
            // copy first - closing one view can mutate inv.getViewers()
            for (HumanEntity viewer : new ArrayList<>(inv.getViewers())) {
                viewer.closeInventory();
            }
        }
    }

    // ------------------------------------------------------------------
    //  Opening
    // ------------------------------------------------------------------

    public void open(Player viewer, Player owner) {
        // The owner may be someone else; the viewer gets the owner's cached instance, so edits
        // reach the owner's inventory at once.
        Inventory inv = load(owner);
        if (inv == null) {
            viewer.sendMessage(Component.text(
                    "That second inventory couldn't be loaded - check the server console."));
            return;
        }
        viewer.openInventory(inv);
    }

    // ------------------------------------------------------------------
    //  Listeners
    // ------------------------------------------------------------------

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Loading at join means any spill from fewer configured rows happens as the player
        // arrives.
        load(event.getPlayer());
    }

    /**
     * MONITOR runs after the other handlers for this event, so the final save comes last.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        Inventory inv = this.loaded.get(player.getUniqueId());
        // Close any open views of this inventory before saving and unloading it.
        if (inv != null) {
            for (HumanEntity viewer : new ArrayList<>(inv.getViewers())) {
                viewer.closeInventory();
            }
        }
        save(player);
        // Removed only after saving; the next join rebuilds the inventory from persistent data.
        this.loaded.remove(player.getUniqueId());
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        // Closes of any other inventory are ignored.
        if (!(event.getInventory().getHolder(false) instanceof ExtraInventoryHolder holder)) {
            return;
        }
        // Returns null when the owner is offline, and then nothing is saved, since onQuit already
        // saved before unloading.
        Player owner = Bukkit.getPlayer(holder.getOwner());
        if (owner != null) {
            save(owner);
        }
    }

    /**
     * Sneaking while pressing the swap-hand key opens the player's own extra
     * inventory, if they have the {@code doubleinventory.use} permission.
     */
    @EventHandler(ignoreCancelled = true)
    public void onSwapHands(PlayerSwapHandItemsEvent event) {
        if (!enabled() || !this.plugin.getConfig().getBoolean("extra-inventory.sneak-swap-opens", true)) {
            return;
        }
        Player player = event.getPlayer();
        if (!player.isSneaking()) {
            return;
        }
        if (!player.hasPermission("doubleinventory.use")) {
            return;
        }
        // Cancelling stops the hand swap from happening along with the opening.
        event.setCancelled(true);
        open(player, player);
    }

    /**
     * Puts picked-up items that don't fit into the main inventory at all into
     * the extra inventory. Players in Spectator mode are skipped.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPickup(PlayerAttemptPickupItemEvent event) {
        if (!enabled() || !this.plugin.getConfig().getBoolean("extra-inventory.overflow-pickup", true)) {
            return;
        }
        Player player = event.getPlayer();
        if (player.getGameMode() == GameMode.SPECTATOR) {
            return;
        }
        Item entity = event.getItem();
        ItemStack stack = entity.getItemStack();

        /*
         * If the main inventory can take at least part of this stack, leave the
         * pickup to vanilla; only items with no room at all are redirected.
         */
        if (event.getRemaining() < stack.getAmount()) {
            return;
        }

        // Reached only when nothing fits the main inventory: a stack of 10 with 10 remaining is
        // redirected, while 4 remaining returned above.
        Inventory extra = load(player);
        if (extra == null) {
            // Their saved second-inventory data failed to load (see load()).
            // Leave the item alone so nothing can be lost.
            return;
        }

        // The stack is normalised the same way load() normalises stored stacks.
        this.stackFixer.fix(stack);
        int before = stack.getAmount();
        int leftover = 0;
        // A clone is added so the entity's own stack stays unchanged until the leftover is known;
        // a stack of 20 with room for 15 gives leftover 5 and taken 15.
        for (ItemStack left : extra.addItem(stack.clone()).values()) {
            leftover += left.getAmount();
        }
        int taken = before - leftover;
        // Zero taken means the extra inventory is full too, so the event is left to vanilla.
        if (taken <= 0) {
            return;
        }

        event.setCancelled(true);
        // The vanilla pickup is cancelled, so play its animation and sound here.
        player.playPickupItemAnimation(entity, taken);
        // The two random terms give a pitch between 0.6 and 3.4 around 2.0.
        player.playSound(player.getLocation(), Sound.ENTITY_ITEM_PICKUP, 0.2F,
                ((float) Math.random() - (float) Math.random()) * 1.4F + 2.0F);
        if (leftover <= 0) {
            entity.remove();
        } else {
            // The reduced stack must be set back on the entity, which then keeps only the leftover
            // amount on the ground.
            stack.setAmount(leftover);
            entity.setItemStack(stack);
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onDeath(PlayerDeathEvent event) {
        if (!enabled() || !this.plugin.getConfig().getBoolean("extra-inventory.drop-on-death", true)) {
            return;
        }
        if (event.getKeepInventory()) {
            // with keepInventory the extra inventory is kept as well
            return;
        }

        Player player = event.getPlayer();
        // load() is used rather than the cache so a missing entry is rebuilt from stored data
        // before dropping.
        Inventory inv = load(player);
        if (inv == null) {
            // Their saved second-inventory data couldn't be loaded (see load()).
            // Leave the stored data untouched.
            return;
        }

        for (ItemStack item : inv.getContents()) {
            if (item == null || item.isEmpty()) {
                continue;
            }
            // Stacks go straight into the death drop list, so they fall with the player's other
            // items.
            event.getDrops().add(item);
        }
        inv.clear();
        // Saving the cleared inventory stops the dropped items from also staying in storage.
        save(player);
    }
}
