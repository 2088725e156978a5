// Stands in for the Paper server: enables the plugin and plays the server, one command a line.
package standin;

import java.util.*;
import net.kyori.adventure.text.TextComponent;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {
    static final String USAGE = "usage: join|quit|swap|close|show NAME, sneak NAME on|off, pickup NAME MATERIAL AMOUNT,"
            + " put NAME SLOT MATERIAL AMOUNT, die NAME [keep], stop";
    public final Map<String, Player> players = new HashMap<>();
    public final JavaPlugin plugin;

    public StandInServer() throws ReflectiveOperationException {
        Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(yml.get("main").toString()).getConstructor().newInstance();
        plugin.onEnable();
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        StandInServer server = new StandInServer();
        System.out.println(USAGE);
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) server.run(in.nextLine());
        server.run("stop");
    }

    public void run(String line) {
        String[] w = line.trim().split(" +");
        if (w[0].equals("stop")) {
            Bukkit.getPluginManager().disablePlugin(plugin);
            Bukkit.ONLINE.clear();
            return;
        }
        try {
            Player p = w[0].equals("join") ? players.computeIfAbsent(w[1], Player::new) : players.get(w[1]);
            Inventory main = p.getInventory();
            switch (w[0]) {
                case "join" -> {
                    Bukkit.ONLINE.put(p.getUniqueId(), p);
                    call(new PlayerJoinEvent(p));
                }
                case "quit" -> {
                    call(new PlayerQuitEvent(p));
                    p.closeInventory();
                    Bukkit.ONLINE.remove(p.getUniqueId());
                }
                case "sneak" -> p.setSneaking(w[2].equals("on"));
                // An uncancelled swap moves no items; Paper would swap the main-hand and off-hand
                // stacks.
                case "swap" -> System.out.println((call(new PlayerSwapHandItemsEvent(p)).isCancelled() ? "swap cancelled" : "hands swapped") + open(p));
                // Writes the slot directly; a real click in Paper also fires InventoryClickEvent.
                case "put" -> p.getOpenInventory().setItem(Integer.parseInt(w[2]), w[4].equals("0") ? null : stack(w[3], w[4]));
                case "close" -> p.closeInventory();
                case "pickup" -> {
                    ItemStack stack = stack(w[2], w[3]);
                    Item item = new Item(stack);
                    int remaining = stack.getAmount(), max = stack.getMaxStackSize();
                    for (ItemStack slot : main.getContents()) remaining -= slot == null ? max : slot.isSimilar(stack) ? max - slot.getAmount() : 0;
                    if (!call(new PlayerAttemptPickupItemEvent(p, item, Math.max(0, remaining))).isCancelled()) {
                        // A pickup into the main inventory plays no animation or sound here,
                        // unlike in Paper.
                        ItemStack left = main.addItem(item.getItemStack()).get(0);
                        if (left == null) item.remove();
                        else item.setItemStack(left);
                    }
                    System.out.println("on the ground: " + (item.isDead() ? "nothing" : item.getItemStack()));
                }
                case "die" -> {
                    List<ItemStack> drops = new ArrayList<>(Arrays.asList(main.getContents()));
                    drops.removeIf(Objects::isNull);
                    if (call(new PlayerDeathEvent(p, drops, line.endsWith(" keep"))).getKeepInventory()) return;
                    main.clear();
                    drops.forEach(drop -> p.getWorld().dropItemNaturally(p.getLocation(), drop));
                }
                case "show" -> {
                    System.out.println("main: " + slots(main.getContents()) + open(p));
                    for (NamespacedKey key : p.getPersistentDataContainer().getKeys()) {
                        byte[] bytes = p.getPersistentDataContainer().get(key, PersistentDataType.BYTE_ARRAY);
                        System.out.println("stored " + key.key() + ": " + slots(ItemStack.deserializeItemsFromBytes(bytes)));
                    }
                }
                default -> throw new IllegalArgumentException();
            }
        } catch (RuntimeException e) {
            System.out.println(USAGE);
        }
    }

    private static <E> E call(E event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    private static ItemStack stack(String material, String amount) {
        return new ItemStack(Material.valueOf(material.toUpperCase()), Integer.parseInt(amount));
    }

    private static String open(Player player) {
        Inventory open = player.getOpenInventory();
        return "\nopen: " + (open == null ? "nothing" : ((TextComponent) open.title()).content() + ", " + slots(open.getContents()));
    }

    private static String slots(ItemStack[] items) {
        StringJoiner joiner = new StringJoiner(", ", items.length + " slots [", "]");
        for (int i = 0; i < items.length; i++) if (items[i] != null) joiner.add(i + ": " + items[i]);
        return joiner.toString();
    }
}
