// Stand-in for the Minecraft server: loads the plugins in plugins/, passes events, runs commands and tasks,
// and reads console lines from standard input (shared/STANDIN.md) until "stop".
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;

import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements PluginManager, BukkitScheduler {

	public static CraftServer server;
	private static PrintStream out = System.out;

	public final CraftWorld world = new CraftWorld();
	public final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	public final Set<String> ops = new HashSet<>();
	public final CommandSender console = new CommandSender() {

		@Override
		public void sendMessage(String message) {
			print(message.replace("\r", ""));
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final List<Object[]> tasks = new ArrayList<>();
	private long currentTick;
	private int lastTaskId;

	public static void print(String line) {
		out.println(line);
	}

	public static void main(String[] args) throws IOException {
		out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		System.setOut(out);
		System.setErr(out);
		server = new CraftServer();
		server.loadPlugins(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			line = line.trim();
			if (!line.isEmpty() && !line.startsWith("#")) {
				print("> " + line);
				try {
					server.run(line);
				} catch (RuntimeException e) {
					print("Bad console line: " + e);
				}
			}
		}
		print("> stop");
		for (JavaPlugin plugin : server.plugins) {
			server.disablePlugin(plugin);
		}
		print("Server stopped");
	}

	private void loadPlugins(File folder) {
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars == null) {
			return;
		}
		// Plugins load in file-name order and ignore any depend or softdepend in plugin.yml, which
		// Bukkit uses to order loading. No plugin is given an onLoad call before it is enabled.
		Arrays.sort(jars);
		for (File jar : jars) {
			try (JarFile file = new JarFile(jar)) {
				if (file.getJarEntry("plugin.yml") == null) {
					throw new IOException("Jar does not contain plugin.yml");
				}
				PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(file.getInputStream(file.getJarEntry("plugin.yml"))));
				ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
				JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
				plugin.init(description, new File(folder, description.getName()));
				print("[" + description.getName() + "] Loading " + description.getFullName());
				plugins.add(plugin);
			} catch (Exception e) {
				print("Could not load '" + jar + "' in folder '" + folder + "'");
				e.printStackTrace(out);
			}
		}
		for (JavaPlugin plugin : plugins) {
			PluginDescriptionFile description = plugin.getDescription();
			print("[" + description.getName() + "] Enabling " + description.getFullName());
			for (String name : description.getCommands().keySet()) {
				// Only the names under commands in plugin.yml are registered. Their aliases and
				// the plugin-prefixed form, which Bukkit also registers, find no command here.
				commands.put(name.toLowerCase(), plugin.getCommand(name));
			}
			plugin.setEnabled(true);
			try {
				plugin.onEnable();
			} catch (Throwable e) {
				print("Error occurred while enabling " + description.getFullName() + " (Is it up to date?)");
				e.printStackTrace(out);
				disablePlugin(plugin);
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only methods declared by the listener's own class are scanned, where Bukkit also takes
		// inherited public ones. No check is made that the plugin is enabled, unlike Bukkit, which
		// throws for a disabled plugin.
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				method.setAccessible(true);
				handlers.add(new Object[] { plugin, listener, method });
			}
		}
	}

	@Override
	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) {
			return;
		}
		((JavaPlugin) plugin).setEnabled(false);
		print("[" + plugin.getDescription().getName() + "] Disabling " + plugin.getDescription().getFullName());
		try {
			plugin.onDisable();
		} catch (Throwable e) {
			print("Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)");
			e.printStackTrace(out);
		}
		handlers.removeIf(handler -> handler[0] == plugin);
		tasks.removeIf(task -> task[1] == plugin);
		commands.values().removeIf(command -> command.getPlugin() == plugin);
	}

	/** Passes the event to every handler that takes it, in registration order. */
	public <T extends Event> T callEvent(T event) {
		// EventPriority and ignoreCancelled are not read, so a handler still gets an event that an
		// earlier handler cancelled. Bukkit sorts handlers by priority and skips such handlers.
		for (Object[] handler : new ArrayList<>(handlers)) {
			Method method = (Method) handler[2];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[1], event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					print("Could not pass event " + event.getClass().getSimpleName() + " to " + ((Plugin) handler[0]).getDescription().getFullName());
					(e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace(out);
				}
			}
		}
		return event;
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Object[] { ++lastTaskId, plugin, task, currentTick + Math.max(delay, 1) });
		return lastTaskId;
	}

	private void tick(int ticks) {
		// Ticks pass only when the console asks for them, not twenty a second as on a running
		// server, so a delayed task waits for a tick line.
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (Object[] task : new ArrayList<>(tasks)) {
				if ((Long) task[3] <= currentTick && tasks.remove(task)) {
					try {
						((Runnable) task[2]).run();
					} catch (Throwable e) {
						print("Task #" + task[0] + " for " + ((Plugin) task[1]).getDescription().getFullName() + " generated an exception");
						e.printStackTrace(out);
					}
				}
			}
		}
	}

	/** Runs a command line for the sender; a command whose executor returns false sends its usage. */
	public boolean dispatch(CommandSender sender, String commandLine) {
		String[] parts = commandLine.trim().split(" +");
		Command command = commands.get(parts[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		} catch (Throwable e) {
			sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
			e.printStackTrace(out);
			return false;
		}
	}

	private void run(String line) {
		String[] a = line.split(" +");
		CraftPlayer p = a.length > 1 ? players.get(a[1]) : null;
		switch (a[0]) {
		case "join":
			p = new CraftPlayer(a[1], world);
			players.put(a[1], p);
			world.entities.put(p.getEntityId(), p);
			print(a[1] + " joined the game (entity " + p.getEntityId() + ")");
			callEvent(new PlayerJoinEvent(p));
			break;
		case "quit":
			callEvent(new PlayerQuitEvent(p));
			players.remove(a[1]);
			world.entities.remove(p.getEntityId());
			print(a[1] + " left the game");
			break;
		case "op":
		case "deop":
			if (a[0].equals("op") ? ops.add(a[1]) : ops.remove(a[1])) {
				print((a[0].equals("op") ? "Made " : "Took ") + a[1] + (a[0].equals("op") ? " a server operator" : " from the server operators"));
			}
			break;
		case "gamemode":
			players.get(a[2]).setGameMode(GameMode.valueOf(a[1].toUpperCase()));
			print("Set " + a[2] + "'s game mode to " + a[1]);
			break;
		case "difficulty":
			world.setDifficulty(Difficulty.valueOf(a[1].toUpperCase()));
			break;
		case "tp":
			p.teleport(new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]),
					a.length > 6 ? Float.parseFloat(a[5]) : 0F, a.length > 6 ? Float.parseFloat(a[6]) : 0F));
			print("Teleported " + a[1] + " to " + p.getLocation());
			break;
		case "give":
			ItemStack item = new ItemStack(Material.valueOf(a[2].toUpperCase()), a.length > 3 ? Integer.parseInt(a[3]) : 1);
			p.getInventory().addItem(item);
			print("Given " + item + " to " + a[1]);
			break;
		case "cmd":
			String commandLine = line.split(" +", 3)[2];
			print("[" + a[1] + "] issued server command: /" + commandLine);
			dispatch(p, commandLine);
			break;
		case "leftclick":
		case "rightclick":
			CraftWorld.CraftBlock block = world.getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
			Material type = block.getType();
			boolean left = a[0].equals("leftclick");
			// A left click breaks a block only in creative mode, and no BlockBreakEvent is fired
			// for it. A right click only fires the interact event.
			if (!callEvent(new PlayerInteractEvent(p, left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, block)).isCancelled()
					&& left && p.getGameMode() == GameMode.CREATIVE && type != Material.AIR) {
				block.setType(Material.AIR);
				print(a[1] + " broke " + type + " at " + block.getLocation());
			}
			break;
		case "place":
			ItemStack hand = p.getItemInHand();
			if (hand.getType() == Material.AIR) {
				print(a[1] + " holds nothing to place");
			} else if (!callEvent(new BlockPlaceEvent(hand, p)).isCancelled()) {
				block = world.getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
				block.setType(hand.getType());
				hand.setAmount(hand.getAmount() - 1);
				p.setItemInHand(hand.getAmount() > 0 ? hand : null);
				print(a[1] + " placed " + hand.getType() + " at " + block.getLocation());
			}
			break;
		case "interact":
			callEvent(new PlayerInteractEntityEvent(p, entity(a[2])));
			break;
		case "hit":
			CraftEntity target = entity(a[2]);
			if (!callEvent(new EntityDamageByEntityEvent(p, target)).isCancelled()) {
				target.damage(1);
			}
			break;
		case "click":
			click(p, a[2]);
			break;
		case "tick":
			tick(Integer.parseInt(a[1]));
			break;
		case "list":
			for (CraftEntity entity : world.entities.values()) {
				print(entity.describe());
			}
			break;
		default:
			dispatch(console, line);
		}
	}

	private CraftEntity entity(String id) {
		CraftEntity entity = world.entities.get(Integer.parseInt(id));
		if (entity == null) {
			throw new IllegalArgumentException("no entity #" + id);
		}
		return entity;
	}

	private void click(CraftPlayer p, String slot) {
		CraftInventory window = p.getOpenWindow();
		if (window == null) {
			print("[" + p.getName() + "] has no window open");
			return;
		}
		boolean outside = slot.equals("outside");
		int index = outside ? -1 : Integer.parseInt(slot);
		// Slots past the window's own are the player's inventory below it; a click leaves those items where they are.
		boolean own = index >= window.getSize();
		CraftInventory clicked = own ? p.getInventory() : window;
		index = own ? index - window.getSize() : index;
		ItemStack item = outside ? null : clicked.getItem(index) == null ? new ItemStack(Material.AIR) : clicked.getItem(index);
		InventoryClickEvent event = callEvent(new InventoryClickEvent(p, window, outside ? InventoryType.SlotType.OUTSIDE : InventoryType.SlotType.CONTAINER, item));
		if (!event.isCancelled() && !outside && !own && item.getType() != Material.AIR) {
			window.setItem(index, null);
			p.getInventory().addItem(item);
			print("[" + p.getName() + "] takes " + item);
		}
	}
}
