package de.beltafen.halloween.main;

import de.beltafen.halloween.mysql.MySQL;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.entity.Player;

public class HallowCoins {
	
	public static void setupPlayer(Player player){
		if(Main.mysql){
			if(MySQL.isInDatabase(player) == false){
				MySQL.addPlayerToDatabase(player);
			}
		}else{
			Main.getInstance().getConfig().set("HalloweenCoins." + player.getUniqueId().toString(), 0);
			Main.getInstance().saveConfig();
		}
	}
	
	public static void addCoins(Player player, int amount){
		if(Main.mysql){
			if(MySQL.isInDatabase(player) == true){
				int newCoins = getCoins(player) + amount;
				try {
					MySQL.update("UPDATE HallowCoins SET Coins = '" + newCoins + "' WHERE Playername = '" + player + "'");
				} catch (Exception ex) {
					MySQL.connect();
					addCoins(player, amount);
				}
			}else{
				MySQL.addPlayerToDatabase(player);
			}
		}else{
			Main.getInstance().getConfig().set("HalloweenCoins." + player.getUniqueId().toString(), getCoins(player) + amount);
			Main.getInstance().saveConfig();
		}
	}
	
	public static void removeCoins(Player player, int amount){
		if(Main.mysql){
			if(MySQL.isInDatabase(player) == true){
				int newCoins = getCoins(player) - amount;
				try {
					MySQL.update("UPDATE HallowCoins SET Coins = '" + newCoins + "' WHERE Playername = '" + player + "'");
				} catch (Exception ex) {
					MySQL.connect();
					removeCoins(player, amount);
				}
			}else{
				setupPlayer(player);
			}
		}else{
			Main.getInstance().getConfig().set("HalloweenCoins." + player.getUniqueId().toString(), getCoins(player) - amount);
			Main.getInstance().saveConfig();
		}
	}
	
	public static int getCoins(Player player){
		if(Main.mysql){
			ResultSet rs = MySQL.getResult("SELECT * FROM HallowCoins WHERE Playername = '" + player + "'");
			try {
				if (rs.next()) {
					int value = rs.getInt("Coins");
					return value;
				}
				return 0;
			} catch (SQLException e) {
				MySQL.connect();
				return getCoins(player);
			}
		}else{
			return Main.getInstance().getConfig().getInt("HalloweenCoins." + player.getUniqueId().toString());
		}
	}

}
