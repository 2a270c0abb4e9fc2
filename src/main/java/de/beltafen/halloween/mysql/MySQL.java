/*
 * Keeps one static JDBC connection to the configured MySQL database and runs the coin table's
 * queries over it. connect must succeed before any other method runs, since they all use that
 * shared connection.
 */
package de.beltafen.halloween.mysql;

import de.beltafen.halloween.main.Main;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class MySQL {
	
	public static Connection con;
	
	public static void connect(){
		try {
			// Port 3306 is fixed; only the host, database name and credentials come from Main's
			// settings.
			con = DriverManager.getConnection("jdbc:mysql://" + Main.mysql_host + ":3306/" + Main.mysql_database, Main.mysql_name, Main.mysql_password);
			con.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS HallowCoins (Playername VARCHAR(100), Coins INT)");
			Bukkit.getConsoleSender().sendMessage(Main.prefix + "§aMySQL Verbindung wurde aufgebaut!");
		} catch (SQLException e) {
			// If getConnection fails, con keeps its previous value, which is null before any
			// success, and the error only reaches the console.
			Bukkit.getConsoleSender().sendMessage(Main.prefix + "§cMySQL Verbindung fehlgeschlagen: " + e.getMessage());
		}
	}
	
	public static void update(String qry) throws SQLException {
		try (Statement st = con.createStatement()) {
			st.executeUpdate(qry);
		}
	}
	
	//Das Statement wird mit dem ResultSet geschlossen
	public static ResultSet getResult(String qry){
		try {
			Statement st = con.createStatement();
			st.closeOnCompletion();
			return st.executeQuery(qry);
		} catch (SQLException e) {
			e.printStackTrace();
			// Callers get null on a failed query and must check for it.
			return null;
		}
	}
	
	//Playername ist player.toString(), wie in den Abfragen von HallowCoins
	public static boolean isInDatabase(Player player){
		try (PreparedStatement ps = con.prepareStatement("SELECT Coins FROM HallowCoins WHERE Playername = ?")) {
			ps.setString(1, player.toString());
			// True as soon as one row matches; duplicate rows are not detected.
			return ps.executeQuery().next();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public static void addPlayerToDatabase(Player player){
		try (PreparedStatement ps = con.prepareStatement("INSERT INTO HallowCoins (Playername, Coins) VALUES (?, 0)")) {
			ps.setString(1, player.toString());
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
