// Part of the stand-in for the Paper server API (stubs/): a console server, not a game server. It
// loads one plugin and turns each typed line into the event a real server would fire.
package stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.block.BlockState;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockCookEvent;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.inventory.PrepareSmithingEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.LootGenerateEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.loot.LootContext;
import org.bukkit.loot.LootTable;
import org.bukkit.loot.LootTables;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class StubServer {
    private final Server server;
    private final Location spawn;
    private final Random random = new Random();
    private final CommandSender console;
    private JavaPlugin plugin;

    /** A server whose plugins/ folder lies in the given folder; all it prints goes to out. */
    public StubServer(File folder, PrintStream out) {
        this.server = new Server(folder, out);
        this.spawn = new Location(this.server.getWorld(), 0, 64, 0);
        Bukkit.setServer(this.server);
        this.console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                out.println("[CONSOLE] " + message);
            }

            @Override
            public String getName() {
                return "CONSOLE";
            }
        };
    }

    /** Reads plugin.yml through the class loader, creates the main class, sets it up and enables it. */
    public JavaPlugin enable(ClassLoader loader) throws Exception {
        Map<?, ?> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        this.plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        this.plugin.setup(this.server, description, loader);
        this.server.print("[INFO] Enabling " + description.get("name") + " v" + description.get("version"));
        // No onLoad step comes first, unlike a real server, which loads each plugin before
        // enabling it.
        this.plugin.onEnable();
        return this.plugin;
    }

    public void disable() {
        this.server.print("[INFO] Disabling " + this.plugin.getName());
        this.plugin.onDisable();
    }

    /** Runs one console line; false once the line is "stop". */
    public boolean execute(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            switch (a[0].startsWith("/") ? "/" : a[0]) {
                case "stop" -> {
                    return false;
                }
                case "" -> { }
                case "join" -> join(a[1], a.length > 2 && a[2].equalsIgnoreCase("creative"));
                case "quit" -> {
                    Player player = player(a[1]);
                    call(new PlayerQuitEvent(player));
                    this.server.getPlayers().remove(player.getName());
                    // Printed after the quit event and not taken from it, unlike a real server,
                    // which broadcasts the event's quit message.
                    this.server.print(player.getName() + " left the game");
                }
                case "/" -> command(this.console, line.trim().substring(1), false);
                case "as", "tab" -> command(player(a[1]), line.substring(line.indexOf('/') + 1), a[0].equals("tab"));
                case "inv" -> inventory(player(a[1]));
                case "click" -> {
                    InventoryClickEvent event = new InventoryClickEvent(view(player(a[1])), Integer.parseInt(a[2]));
                    call(event);
                    this.server.print("click " + (event.isCancelled() ? "cancelled" : "not cancelled"));
                }
                case "break" -> {
                    Player player = player(a[1]);
                    Material block = material(a[2]);
                    List<Item> items = new ArrayList<>(List.of(new Item(this.spawn, new ItemStack(block, amount(a, 3)))));
                    BlockDropItemEvent event = new BlockDropItemEvent(player, new BlockState(block), items);
                    call(event);
                    this.server.print("drops: " + (event.isCancelled() ? "cancelled" : describe(items)));
                    printWorldDrops();
                }
                case "explode" -> {
                    if (a.length > 1 && a[1].equals("block")) {
                        BlockExplodeEvent event = new BlockExplodeEvent(1f);
                        call(event);
                        this.server.print("block explosion yield " + event.getYield());
                    } else {
                        EntityExplodeEvent event = new EntityExplodeEvent(1f);
                        call(event);
                        this.server.print("entity explosion yield " + event.getYield());
                    }
                }
                case "loot" -> {
                    LootTable table = LootTables.valueOf(a[2].toUpperCase(Locale.ROOT)).getLootTable();
                    List<ItemStack> loot = new ArrayList<>(table.populateLoot(this.random, new LootContext.Builder(this.spawn).build()));
                    LootGenerateEvent event = new LootGenerateEvent(a[1].equals("-") ? null : player(a[1]), table, loot);
                    call(event);
                    this.server.print(table.getKey() + " loot: " + (event.isCancelled() ? "cancelled" : describe(event.getLoot())));
                }
                case "craft" -> {
                    ShapedRecipe recipe = new ShapedRecipe(NamespacedKey.fromString(a[2]), new ItemStack(material(a[3]), amount(a, 4)));
                    CraftingInventory inventory = new CraftingInventory(recipe.getResult());
                    call(new PrepareItemCraftEvent(new InventoryView(player(a[1]), inventory), recipe));
                    this.server.print("result: " + inventory.getResult());
                }
                case "smelt" -> {
                    FurnaceSmeltEvent event = new FurnaceSmeltEvent(new ItemStack(material(a[1]), amount(a, 2)));
                    call(event);
                    this.server.print("result: " + (event.isCancelled() ? "cancelled" : event.getResult()));
                }
                case "cook" -> {
                    BlockCookEvent event = new BlockCookEvent(new ItemStack(material(a[1]), amount(a, 2)));
                    call(event);
                    this.server.print("campfire result: " + (event.isCancelled() ? "cancelled" : event.getResult()));
                }
                case "smith" -> {
                    InventoryView view = new InventoryView(player(a[1]), new Inventory(null, 4, "Smithing"));
                    PrepareSmithingEvent event = new PrepareSmithingEvent(view, new ItemStack(material(a[2]), 1));
                    call(event);
                    this.server.print("result: " + event.getResult());
                }
                case "kill" -> kill(a[1].equals("-") ? null : player(a[1]), EntityType.valueOf(a[2].toUpperCase(Locale.ROOT)),
                        a.length > 3 && a[3].equals("explosion"));
                case "fish" -> {
                    Item caught = new Item(this.spawn, new ItemStack(material(a[2]), amount(a, 3)));
                    PlayerFishEvent event = new PlayerFishEvent(player(a[1]), caught, PlayerFishEvent.State.CAUGHT_FISH);
                    call(event);
                    this.server.print("caught: " + (event.isCancelled() ? "cancelled" : caught));
                    printWorldDrops();
                }
                case "tick" -> {
                    this.server.getScheduler().tick(Long.parseLong(a[1]));
                    this.server.print(a[1] + " ticks passed");
                }
                default -> this.server.print("Unknown line. Try: join, quit, /command, as, tab, inv, click, break, "
                        + "explode, loot, craft, smelt, cook, smith, kill, fish, tick, stop");
            }
        } catch (RuntimeException e) {
            this.server.print("Error: " + e);
        }
        return true;
    }

    private void join(String name, boolean creative) {
        Player player = new Player(name, creative ? GameMode.CREATIVE : GameMode.SURVIVAL, this.spawn);
        this.server.getPlayers().put(name, player);
        // Printed before the join event and not taken from it, unlike a real server, which
        // broadcasts the event's join message after plugins have seen it.
        this.server.print(name + " joined the game");
        call(new PlayerJoinEvent(player));
    }

    private void command(CommandSender sender, String text, boolean tab) {
        String[] parts = tab ? text.split(" ", -1) : text.trim().split("\\s+");
        PluginCommand command = this.server.getCommands().get(parts[0].toLowerCase(Locale.ROOT));
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (tab) {
            this.server.print("completions: " + command.tabComplete(sender, parts[0], args));
        } else {
            command.execute(sender, parts[0], args);
        }
    }

    private void inventory(Player player) {
        Inventory inventory = view(player).getTopInventory();
        this.server.print("Inventory \"" + inventory.getTitle() + "\" of " + player.getName());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                this.server.print("  " + slot + ": " + item
                        + (meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"")
                        + (meta.getLore() == null ? "" : " " + meta.getLore()));
            }
        }
    }

    private void kill(Player killer, EntityType type, boolean explosion) {
        LivingEntity mob = type.getEntityClass() == Monster.class
                ? new Monster(type, this.spawn) : new LivingEntity(type, this.spawn);
        mob.setKiller(killer);
        mob.setLastDamageCause(new EntityDamageEvent(explosion ? DamageCause.ENTITY_EXPLOSION
                : killer == null ? DamageCause.FALL : DamageCause.ENTITY_ATTACK));
        LootContext context = new LootContext.Builder(this.spawn).lootedEntity(mob).killer(killer).build();
        List<ItemStack> drops = new ArrayList<>(LootTables.valueOf(type.name()).getLootTable().populateLoot(this.random, context));
        call(new EntityDeathEvent(mob, drops));
        this.server.print(type + " drops: " + describe(drops));
    }

    private void call(Event event) {
        this.server.getPluginManager().callEvent(event);
    }

    private void printWorldDrops() {
        List<Item> dropped = this.server.getWorld().takeDropped();
        if (!dropped.isEmpty()) {
            this.server.print("dropped into the world: " + describe(dropped));
        }
    }

    private Player player(String name) {
        Player player = this.server.getPlayers().get(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private static InventoryView view(Player player) {
        if (player.getOpenInventory() == null) {
            throw new IllegalArgumentException(player.getName() + " has no open inventory");
        }
        return player.getOpenInventory();
    }

    private static Material material(String name) {
        Material material = Material.matchMaterial(name);
        if (material == null) {
            throw new IllegalArgumentException("unknown material " + name);
        }
        return material;
    }

    private static int amount(String[] a, int index) {
        return a.length > index ? Integer.parseInt(a[index]) : 1;
    }

    private static String describe(Collection<?> things) {
        return things.isEmpty() ? "nothing" : things.stream().map(String::valueOf).collect(Collectors.joining(", "));
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar paper-stub.jar PLUGIN.jar");
            System.exit(2);
        }
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StubServer host = new StubServer(new File("."), out);
        host.enable(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StubServer.class.getClassLoader()));
        out.println("Done. Type a line; \"stop\" ends.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && host.execute(line); line = in.readLine()) {
            // each line is run by execute
        }
        host.disable();
    }
}
