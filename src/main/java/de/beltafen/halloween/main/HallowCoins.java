/*
 * Keeps each player's coin balance either in a MySQL table or in the plugin config, with
 * Main.mysql choosing the store on every call. Config entries are keyed by "HalloweenCoins." plus
 * the player's UUID, and database rows are matched on the Playername column. addCoins and
 * removeCoins first read the balance through getCoins and then write back the sum or difference as
 * a separate step. Database calls that fail trigger a reconnect through MySQL.connect and another
 * attempt.
 */
package de.beltafen.halloween.main;

import de.beltafen.halloween.mysql.MySQL;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.entity.Player;

public class HallowCoins {
	
	/**
	 * In MySQL mode this inserts a row only when none exists, but in config mode it always writes
	 * 0, so calling it for a known player there resets the balance.
	 */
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
				// Read-then-write: with 40 stored and amount 10, 50 is written.
				int newCoins = getCoins(player) + amount;
				updateCoins("UPDATE HallowCoins SET Coins = '" + newCoins + "' WHERE Playername = '" + player + "'");
			}else{
				MySQL.addPlayerToDatabase(player);
				// The recursive call takes the update branch only once the insert produced a row,
				// so a failed insert ends the call without crediting coins.
				if(MySQL.isInDatabase(player)){
					addCoins(player, amount);
				}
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
				updateCoins("UPDATE HallowCoins SET Coins = '" + newCoins + "' WHERE Playername = '" + player + "'");
			}else{
				// A missing player gets a row here, but nothing is subtracted on this call.
				setupPlayer(player);
			}
		}else{
			// No floor at zero in either mode: 5 minus 10 stores -5.
			Main.getInstance().getConfig().set("HalloweenCoins." + player.getUniqueId().toString(), getCoins(player) - amount);
			Main.getInstance().saveConfig();
		}
	}
	
	//Nach neuem Verbindungsaufbau nur ein weiterer Versuch
	private static void updateCoins(String qry){
		try {
			MySQL.update(qry);
		} catch (Exception ex) {
			MySQL.connect();
			try {
				MySQL.update(qry);
			} catch (SQLException ex2) {
				ex2.printStackTrace();
			}
		}
	}
	
	public static int getCoins(Player player){
		if(Main.mysql){
			ResultSet rs = MySQL.getResult("SELECT * FROM HallowCoins WHERE Playername = '" + player + "'");
			try {
				if (rs.next()) {
					int value = rs.getInt("Coins");
					rs.close();
					return value;
				}
				rs.close();
				// No matching row counts as a balance of 0.
				return 0;
			} catch (SQLException e) {
				MySQL.connect();
				// Reconnects and calls itself again, with no cap on how many times.
				return getCoins(player);
			}
		}else{
			// A missing config path reads as 0, matching the value setupPlayer writes.
			return Main.getInstance().getConfig().getInt("HalloweenCoins." + player.getUniqueId().toString());
		}
	}

}
