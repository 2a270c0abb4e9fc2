/*
 * Plugin entry point. Its static fields hold settings loaded from config.yml, which other classes
 * read, such as HallowCoins reading mysql and HalloweenAPI reading fledermausname. onEnable stores
 * the instance first, then fills missing config keys with checkConfig before setupConfig reads
 * them. Only after that does it register the commands and listeners, run the update check, respawn
 * the shop witch from a saved location and connect to MySQL when enabled. The remaining static
 * helpers send titles and action bars as raw 1.8 packets, which need a CraftPlayer, and build
 * named items.
 */
package de.beltafen.halloween.main;

import de.beltafen.halloween.commands.cmd_halloween;
import de.beltafen.halloween.listener.JoinListener;
import de.beltafen.halloween.listener.PumpkinListener;
import de.beltafen.halloween.mysql.MySQL;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Witch;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Passed unchanged to UpdateChecker as the id it checks against.
	 */
	private final int pluginid = 61951;
	
	/**
	 * These display strings stay null until setupConfig runs inside onEnable, so reading them
	 * earlier yields null.
	 */
	public static String prefix;
	public static String permission;
	public static String cmd;
	public static String tPrefix;
	public static String shopname;
	public static String fledermausname;
	public static String zbname;
	public static String skname;
	public static String cowsname;
	public static String pigmansname;
	public static String spidersname;
	public static boolean joinmessage;
	
	//MySQL
	public static boolean mysql;
	/**
	 * Read as plain text by setupConfig, with no placeholder or colour replacement.
	 */
	public static String mysql_host, mysql_database, mysql_name, mysql_password;
	
	/**
	 * Assigned at the start of onEnable; getInstance returns null before that, and every static
	 * config method here depends on it.
	 */
	public static Main instance;
	
	public static Main getInstance() {
	    return instance;
	}
	
	/**
	 * The order matters: getInstance must be set before checkConfig, and setupConfig must follow
	 * checkConfig because it calls replaceAll on each value and needs every key present.
	 */
	public void onEnable() {
		
		//Instance
		instance = this;
		
		//Config
		checkConfig();
		setupConfig();
		
		//Commands
		getCommand("halloween").setExecutor(new cmd_halloween());
		// Both aliases get their own executor instance of the same class.
		getCommand("hw").setExecutor(new cmd_halloween());
		
		//Listeners
		Bukkit.getPluginManager().registerEvents(new JoinListener(), this);
		Bukkit.getPluginManager().registerEvents(new PumpkinListener(), this);
		
		//Plugin enabled! Yeey!
		Bukkit.getConsoleSender()
		.sendMessage("                                                                  \r\n" + 
		"§5  _    _           _   _                                          \r\n" + 
		"§5 | |  | |         | | | |                                         \r\n" + 
		"§5 | |__| |   __ _  | | | |   ___   __      __   ___    ___   _ __  \r\n" + 
		"§5 |  __  |  / _` | | | | |  / _ \\  \\ \\ /\\ / /  / _ \\  / _ \\ | '_ \\ \r\n" + 
		"§5 | |  | | | (_| | | | | | | (_) |  \\ V  V /  |  __/ |  __/ | | | |\r\n" + 
		"§5 |_|  |_|  \\__,_| |_| |_|  \\___/    \\_/\\_/    \\___|  \\___| |_| |_|§8 " + this.getDescription().getVersion() + "\r\n" +
		"§8 by Example Studio, Example Author                               \r\n" + 
		"                                                                  ");
		
		//Nach Updates suchen
		try {
			
			// If the check throws, the plugin is disabled, but disablePlugin does not leave this
			// method, so the shop spawn and MySQL connect below still run.
			Bukkit.getConsoleSender().sendMessage(prefix + "§cSuche nach Updates....");
			UpdateChecker updater = new UpdateChecker(instance, pluginid);
			
			if(updater.checkForUpdates()) {
				Bukkit.getConsoleSender().sendMessage(prefix + "§a§lEin Update wurde gefunden!");
				Bukkit.getConsoleSender().sendMessage(prefix + "§aWir bitten dich das neutste Update herunterzuladen und zu installieren.");
			}else {
				Bukkit.getConsoleSender().sendMessage(prefix + "§aKein Update da! Du bist auf dem neusten Stand :)");
			}
			
		} catch (Exception e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Could not proceed update-checking, plugin disabled!");
			Bukkit.getPluginManager().disablePlugin(this);
		}
		
		
		// A stored Shop.X marks a saved shop location. Shop.World must name a loaded world,
		// because the world is looked up directly before the difficulty is set.
		if(getInstance().getConfig().get("Shop.X") != null){
			//Difficulty
			Bukkit.getWorld(getInstance().getConfig().getString("Shop.World")).setDifficulty(Difficulty.EASY);
			
			double x = getInstance().getConfig().getDouble("Shop.X");
			double y = getInstance().getConfig().getDouble("Shop.Y");
			double z = getInstance().getConfig().getDouble("Shop.Z");
			String worldName = getInstance().getConfig().getString("Shop.World");
			// Yaw and pitch are read with getInt, so a stored 45.7 becomes 45.0.
			float yaw = getInstance().getConfig().getInt("Shop.Yaw");
			float pitch = getInstance().getConfig().getInt("Shop.Pitch");
			

			World w = Bukkit.getWorld(worldName);
			Location l = new Location(w, x, y, z, yaw , pitch);
			// The witch is kept in cmd_halloween.Shop so onDisable can remove it. Turning its AI
			// off keeps it standing at the saved spot.
			cmd_halloween.Shop = (Witch) l.getWorld().spawnEntity(l, EntityType.WITCH);
			cmd_halloween.Shop.setCustomName(shopname);
			cmd_halloween.Shop.setCustomNameVisible(true);
			NoAI.setAiEnabled(cmd_halloween.Shop, false);
		}
		
		if(mysql){
			// Connects only after setupConfig has filled the mysql_* fields it needs.
			MySQL.connect();
		}
	}
	
	public void onDisable() {
		// Removing the witch on shutdown means the next onEnable, which spawns a new one, does not
		// leave a second witch in the world.
		if(cmd_halloween.Shop != null){
			cmd_halloween.Shop.remove();
		}
	}
		
		
	/**
	 * A missing Message.Prefix is treated as a fresh config, and every default is written at once.
	 * The single-key checks below add keys missing from older files. Setting.Permission and
	 * Message.Prefix are written only in that first block.
	 */
	public static void checkConfig(){
		if(getInstance().getConfig().get("Message.Prefix") == null){
			getInstance().getConfig().set("Setting.Permission", "system.halloween");
			getInstance().getConfig().set("Setting.JoinMessage", true);
			// "%>", "%<" and "&" in these defaults are placeholders that setupConfig turns into »,
			// « and § colour codes.
			getInstance().getConfig().set("Message.Prefix", "&8%> &5Halloween &8%> &a");
			getInstance().getConfig().set("Message.TitlePrefix", "&8%> &5Halloween &8%<");
			getInstance().getConfig().set("Message.NameOfTheBats", "&8%> &5Halloween Bat &8%<");
		    getInstance().getConfig().set("Message.NameOfTheZombies" , "&8%> &5Halloween Zombie &8%<");
		    getInstance().getConfig().set("Message.NameOfTheSkeletons", "&8%> &5Halloween Skeleton &8%<");
		    getInstance().getConfig().set("Message.NameOfTheCows", "&8%> &5Halloween Cow &8%<");
		    getInstance().getConfig().set("Message.NameOfThePigMen", "&8%> &5Halloween PigMan &8%<");
		    getInstance().getConfig().set("Message.NameOfTheSpiders", "&8%> &5Halloween Spider &8%<");
			// This default already holds a § code, which setupConfig passes through unchanged.
			getInstance().getConfig().set("Message.ShopName", "&8%> &5Halloween §lShop &8%<");
			getInstance().getConfig().set("Setting.CommandZumCoinsGeben", "/coins add %player% %anzahl%");
			getInstance().getConfig().set("MySQL.Enable", false);
			getInstance().getConfig().set("MySQL.Host", "localhost");
			getInstance().getConfig().set("MySQL.Database", "db-database");
			getInstance().getConfig().set("MySQL.User", "db-user");
			getInstance().getConfig().set("MySQL.Password", "db-password");
			getInstance().saveConfig();
		}
		// Each check saves immediately, so a file missing several keys is written once per missing
		// key.
		if(getInstance().getConfig().getString("Message.TitlePrefix") == null){
			getInstance().getConfig().set("Message.TitlePrefix", "&8%> &5Halloween &8%<");
			getInstance().saveConfig();
		}
		if(getInstance().getConfig().getString("Message.NameOfTheBats") == null){
			getInstance().getConfig().set("Message.NameOfTheBats", "&8%> &5Halloween Bat &8%<");
			getInstance().saveConfig();
		}
		if(getInstance().getConfig().getString("Message.ShopName") == null){
			getInstance().getConfig().set("Message.ShopName", "&8%> &5Halloween §lShop &8%<");
			getInstance().saveConfig();
		}
		if(getInstance().getConfig().getString("Setting.CommandZumCoinsGeben") == null){
			getInstance().getConfig().set("Setting.CommandZumCoinsGeben", "/coins add %player% %anzahl%");
			getInstance().saveConfig();
		}
		if(getInstance().getConfig().getString("Setting.JoinMessage") == null){
			getInstance().getConfig().set("Setting.JoinMessage", true);
			getInstance().saveConfig();
		}
		if(getInstance().getConfig().getString("MySQL.Enable") == null){
			getInstance().getConfig().set("MySQL.Enable", false);
			getInstance().saveConfig();
		}
		if(getInstance().getConfig().getString("MySQL.Host") == null){
			getInstance().getConfig().set("MySQL.Host", "localhost");
			getInstance().saveConfig();
		}
		if(getInstance().getConfig().getString("MySQL.Database") == null){
			getInstance().getConfig().set("MySQL.Database", "db-database");
			getInstance().saveConfig();
		}
		if(getInstance().getConfig().getString("MySQL.User") == null){
			getInstance().getConfig().set("MySQL.User", "db-user");
			getInstance().saveConfig();
		}
		if(getInstance().getConfig().getString("MySQL.Password") == null){
			getInstance().getConfig().set("MySQL.Password", "db-password");
			getInstance().saveConfig();
		}
		if(getInstance().getConfig().getString("Message.NameOfTheBats") == null){
			getInstance().getConfig().set("Message.NameOfTheBats", "&8%> &5Halloween Bat &8%<");
			getInstance().saveConfig();
		}
		if(getInstance().getConfig().getString("Message.NameOfTheZombies") == null){
			getInstance().getConfig().set("Message.NameOfTheZombies" , "&8%> &5Halloween Zombie &8%<");
			getInstance().saveConfig();
		}
		if(getInstance().getConfig().getString("Message.NameOfTheSkeletons") == null){
			getInstance().getConfig().set("Message.NameOfTheSkeletons", "&8%> &5Halloween Skeleton &8%<");
			getInstance().saveConfig();
		}
		if(getInstance().getConfig().getString("Message.NameOfTheCows") == null){
			getInstance().getConfig().set("Message.NameOfTheCows", "&8%> &5Halloween Cow &8%<");
			getInstance().saveConfig();
		}
		if(getInstance().getConfig().getString("Message.NameOfThePigMen") == null){
			getInstance().getConfig().set("Message.NameOfThePigMen", "&8%> &5Halloween PigMan &8%<");
			getInstance().saveConfig();
		}
		if(getInstance().getConfig().getString("Message.NameOfTheSpiders") == null){
			getInstance().getConfig().set("Message.NameOfTheSpiders", "&8%> &5Halloween Spider &8%<");
			getInstance().saveConfig();
		}
	}
	
	/**
	 * Every value here is read from the config, so checkConfig must have run first. Display
	 * strings are converted in order: "%>" to », "&" to §, then "%<" to «. For example, "&8%>
	 * &5Halloween Bat &8%<" becomes "§8» §5Halloween Bat §8«". replaceAll treats its first
	 * argument as a regex, but these patterns contain no special characters.
	 */
	public static void setupConfig(){
		prefix = getInstance().getConfig().getString("Message.Prefix").replaceAll("%>", "»")
				.replaceAll("&", "§").replaceAll("%<", "«");
		// The permission node goes through the same replacement, so any "&" in it becomes §.
		permission  = getInstance().getConfig().getString("Setting.Permission").replaceAll("%>", "»")
				.replaceAll("&", "§").replaceAll("%<", "«");
		tPrefix = getInstance().getConfig().getString("Message.TitlePrefix").replaceAll("%>", "»")
				.replaceAll("&", "§").replaceAll("%<", "«");
		shopname = getInstance().getConfig().getString("Message.ShopName").replaceAll("%>", "»")
				.replaceAll("&", "§").replaceAll("%<", "«");
		// The coins command is kept raw; its %player% and %anzahl% placeholders are not replaced
		// here.
		cmd = getInstance().getConfig().getString("Setting.CommandZumCoinsGeben");
		joinmessage = getInstance().getConfig().getBoolean("Setting.JoinMessage");
		fledermausname = getInstance().getConfig().getString("Message.NameOfTheBats").replaceAll("%>", "»")
				.replaceAll("&", "§").replaceAll("%<", "«");
		zbname = getInstance().getConfig().getString("Message.NameOfTheZombies").replaceAll("%>", "»")
				.replaceAll("&", "§").replaceAll("%<", "«");
		skname = getInstance().getConfig().getString("Message.NameOfTheSkeletons").replaceAll("%>", "»")
				.replaceAll("&", "§").replaceAll("%<", "«");
		cowsname = getInstance().getConfig().getString("Message.NameOfTheCows").replaceAll("%>", "»")
				.replaceAll("&", "§").replaceAll("%<", "«");
		pigmansname = getInstance().getConfig().getString("Message.NameOfThePigMen").replaceAll("%>", "»")
				.replaceAll("&", "§").replaceAll("%<", "«");
		spidersname = getInstance().getConfig().getString("Message.NameOfTheSpiders").replaceAll("%>", "»")
				.replaceAll("&", "§").replaceAll("%<", "«");
		//MySQL
		mysql = getInstance().getConfig().getBoolean("MySQL.Enable");
		mysql_database = getInstance().getConfig().getString("MySQL.Database");
		mysql_host = getInstance().getConfig().getString("MySQL.Host");
		mysql_name = getInstance().getConfig().getString("MySQL.User");
		mysql_password = getInstance().getConfig().getString("MySQL.Password");
	}
	
	/**
	 * Sends a TIMES packet with the fade-in, stay and fade-out values, then the subtitle, then the
	 * title. A null text skips its packet. Each text gets %player% replaced by the display name
	 * and "&" codes translated, then is placed into a {"text": ...} JSON component without
	 * escaping.
	 */
	public static void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title, String subtitle){
	    PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
	    PacketPlayOutTitle packetPlayOutTimes = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TIMES, null, fadeIn, stay, fadeOut);
	    connection.sendPacket(packetPlayOutTimes);
	    if(subtitle != null){
	        subtitle = subtitle.replaceAll("%player%", player.getDisplayName());
	        subtitle = ChatColor.translateAlternateColorCodes('&', subtitle);
	        IChatBaseComponent titleSub = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + subtitle + "\"}");
	        PacketPlayOutTitle packetPlayOutSubTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, titleSub);
	        connection.sendPacket(packetPlayOutSubTitle);
	    }
	    if(title != null){
	        title = title.replaceAll("%player%", player.getDisplayName());
	        title = ChatColor.translateAlternateColorCodes('&', title);
	        IChatBaseComponent titleMain = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + title + "\"}");
	        PacketPlayOutTitle packetPlayOutTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, titleMain);
	        connection.sendPacket(packetPlayOutTitle);
	    }
	}
	
	/**
	 * Position byte 2 makes the 1.8 client show the chat packet above the hotbar. Unlike
	 * sendTitle, the message gets no "&" translation or %player% replacement, so callers must pass
	 * ready § codes.
	 */
	public static void sendActionBar(Player player, String message) {
        CraftPlayer p = (CraftPlayer) player;
        IChatBaseComponent cbc = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + message + "\"}");
        PacketPlayOutChat ppoc = new PacketPlayOutChat(cbc, (byte) 2);
        p.getHandle().playerConnection.sendPacket(ppoc);
    }
	
	/**
	 * Builds the same position-2 chat packet as sendActionBar, with the same raw handling of the
	 * message.
	 */
	public static void sendFullActionbar(Player player, String message){
		 IChatBaseComponent barMessage = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + message + "\"}");
		 PacketPlayOutChat bar = new PacketPlayOutChat(barMessage, (byte) 2);
		 ((CraftPlayer) player).getHandle().playerConnection.sendPacket(bar);

	}
	
	/**
	 * subid is cast to short and used as the item's damage or data value. getItemMeta returns a
	 * copy, so setItemMeta must run after the name and lore are set, or those edits are lost.
	 */
	public static ItemStack createItem(Material mat, int subid, int amount, ArrayList<String> lore, String DisplayName){
	    ItemStack is = new ItemStack(mat, amount, (short) subid);
	    ItemMeta im = is.getItemMeta();
	    im.setDisplayName(DisplayName);
	    im.setLore(lore);
	    is.setItemMeta(im);
	    return is;
	    
	}

}
