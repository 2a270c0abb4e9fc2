/*
 * Checks that balances go to the HallowCoins table when MySQL is enabled, by reading the table
 * over a second connection between server runs. The table is dropped first, so the first join must
 * create exactly one row. The same Server folder is reused, so the balance carries over from run
 * to run.
 */
package de.beltafen.halloween;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/** Needs the MariaDB database and user that .ci/test creates. */
class MySQLTest {

	@Test
	void coinsLiveInMariaDB() throws Exception {
		try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost:3306/halloween", "halloween", "halloween")) {
			db.createStatement().executeUpdate("DROP TABLE IF EXISTS HallowCoins");
			Server server = new Server(Server.BASE + Server.SHOP
					+ "MySQL:\n  Enable: true\n  Host: localhost\n  Database: halloween\n  User: halloween\n  Password: halloween\n");
			String out = server.run("join Alex");
			assertTrue(out.contains(Server.PREFIX + "§aMySQL Verbindung wurde aufgebaut!"), out);
			// Rows are keyed by the player's toString, here CraftPlayer{name=Alex}, not by name or
			// UUID.
			assertEquals("CraftPlayer{name=Alex}=0", rows(db));
			server.run("join Alex", "give Alex PUMPKIN", "place Alex 1 64 1", "rightclick Alex 1 64 1");
			assertEquals("CraftPlayer{name=Alex}=10", rows(db));
			// Setting 37 by hand pays out 3 and leaves 7, as in config mode.
			db.createStatement().executeUpdate("UPDATE HallowCoins SET Coins = 37");
			out = server.run("join Alex", "interact Alex 1", "click Alex 15");
			assertTrue(out.contains("[CONSOLE] runs: /coins add Alex 3"), out);
			assertEquals("CraftPlayer{name=Alex}=7", rows(db));
		}
	}

	private static String rows(Connection db) throws Exception {
		ResultSet rs = db.createStatement().executeQuery("SELECT Playername, Coins FROM HallowCoins");
		String rows = "";
		while (rs.next()) {
			rows += (rows.isEmpty() ? "" : ", ") + rs.getString(1) + "=" + rs.getInt(2);
		}
		return rows;
	}
}
