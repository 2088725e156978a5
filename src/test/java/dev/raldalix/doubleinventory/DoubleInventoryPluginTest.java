/*
 * Each test starts a fresh server, plays player actions as console lines and asserts that the
 * captured output contains one expected fragment; saved data and config values are set directly
 * where a test needs them.
 */
package dev.raldalix.doubleinventory;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.*;
import java.nio.file.*;
import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.*;
import standin.StandInServer;

/** Plays each job on a fresh stand-in server. */
class DoubleInventoryPluginTest {

    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer();
    }

    @AfterEach
    void stop() {
        // Also empties the static Bukkit.ONLINE, which would otherwise leak players into the next
        // test.
        server.run("stop");
    }

    /** Runs console lines and checks what they print. */
    private void check(String expected, String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        for (String line : lines) {
            server.run(line);
        }
        System.setOut(console);
        // An empty expected string always matches, so check("", ...) only runs setup lines.
        assertTrue(out.toString().contains(expected), out::toString);
    }

    private void store(String items) {
        // Player a must have joined once, or this lookup gives null.
        server.players.get("a").getPersistentDataContainer().set(
                new NamespacedKey(server.plugin, "extra_inventory"), PersistentDataType.BYTE_ARRAY, items.getBytes());
    }

    @Test
    void enableWritesConfigAndStopSavesOpenInventory() {
        assertTrue(Files.exists(Path.of("plugins/DoubleInventory/config.yml")));
        check("open: nothing\nstored doubleinventory:extra_inventory: 36 slots [0: DIAMOND x5]", "join a", "sneak a on", "swap a", "put a 0 diamond 5", "stop", "show a");
    }

    @Test
    void joinLoadsSavedSlotsSpillsPastTheRowsAndCapsStacks() {
        // 2240 dirt is 35 full stacks of 64, leaving main slot 35 as the only free one.
        check("", "join a", "pickup a dirt 2240", "quit a");
        store("STONE x70;;;;;;;;;DIAMOND x5;ENDER_PEARL x3");
        server.plugin.getConfig().set("extra-inventory.rows", 1);
        // One row keeps stored slots 0 to 8; the diamonds from slot 9 take main slot 35, and the
        // pearls, with no room left, drop.
        check("dropped on the ground: ENDER_PEARL x3", "join a");
        check("35: DIAMOND x5]\nopen: Inventory 2, 9 slots [0: STONE x64]", "sneak a on", "swap a", "show a");
    }

    @Test
    void unreadableStoredBytesAreNeverOverwritten() {
        check("", "join a", "quit a");
        store("?");
        check("a reads: That second inventory couldn't be loaded", "join a", "sneak a on", "swap a");
        // show still cannot parse the bytes after quit, rejoin and death, so the '?' was kept.
        check("usage:", "quit a", "join a", "die a", "show a");
    }

    @Test
    void sneakSwapOpensOwnInventoryWithConfiguredRows() {
        server.plugin.getConfig().set("extra-inventory.rows", 8);
        check("hands swapped\nopen: nothing", "join a", "swap a");
        // The requested 8 rows come out as 54 slots, six rows.
        check("swap cancelled\nopen: Inventory 2, 54 slots []", "sneak a on", "swap a");
    }

    @Test
    void closeAndQuitSaveAndRejoinLoadsTheSameItems() {
        check("extra_inventory: 36 slots [3: STONE x10]", "join a", "sneak a on", "swap a", "put a 3 stone 10", "close a", "show a");
        check("open: nothing", "swap a", "put a 4 dirt 1", "quit a", "show a");
        check("open: Inventory 2, 36 slots [3: STONE x10, 4: DIRT x1]", "join a", "swap a");
    }

    @Test
    void pickupWithNoRoomInTheMainInventoryGoesIntoTheExtraInventory() {
        // There is room for 8 of the 10 (36 × 64 = 2304), so this partial pickup is left alone.
        check("on the ground: DIRT x2", "join a", "pickup a dirt 2296", "pickup a dirt 10");
        check("a sees 5 picked up\na hears ENTITY_ITEM_PICKUP\non the ground: nothing", "pickup a diamond 5");
        check("open: Inventory 2, 36 slots [0: DIAMOND x5]", "sneak a on", "swap a");
    }

    @Test
    void deathDropsTheExtraInventoryUnlessKept() {
        check("", "join a", "sneak a on", "swap a", "put a 2 diamond 3", "close a", "die a keep");
        // These still drop, so the kept death left the extra inventory in place.
        check("dropped on the ground: DIAMOND x3", "die a");
        check("extra_inventory: 36 slots []", "show a");
    }
}
