/*
 * Checks plugin start and stop: the default config a first start writes, both command names
 * answering the console, and the shop witch spawned from a saved location and removed on stop. It
 * also runs the update check against version files in a local folder, including a folder that
 * cannot be read.
 */
package de.beltafen.halloween;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

	@Test
	void firstStartWritesEveryDefaultAndRegistersBothCommands() throws Exception {
		Server server = new Server("");
		// From the console, both names reply that a player is needed and then print the usage.
		String out = server.run("halloween setshop", "hw setshop");
		assertTrue(out.contains("\\___| |_| |_|§8 1.0\n"), out);
		assertTrue(out.contains(Server.PREFIX + "§aKein Update da! Du bist auf dem neusten Stand :)"), out);
		assertTrue(out.contains("> halloween setshop\n§cDu musst ein Spieler sein um diesen Befehl ausfürhen zu können!\n/halloween setshop\n"), out);
		assertTrue(out.contains("> hw setshop\n§cDu musst ein Spieler sein um diesen Befehl ausfürhen zu können!\n/hw setshop\n"), out);
		assertTrue(out.contains("[Halloween] Disabling Halloween v1.0"), out);
		// Lists every default key, since an empty config makes the plugin write all of them.
		assertEquals("""
				Setting:
				  Permission: system.halloween
				  JoinMessage: true
				  CommandZumCoinsGeben: /coins add %player% %anzahl%
				Message:
				  Prefix: '&8%> &5Halloween &8%> &a'
				  TitlePrefix: '&8%> &5Halloween &8%<'
				  NameOfTheBats: '&8%> &5Halloween Bat &8%<'
				  NameOfTheZombies: '&8%> &5Halloween Zombie &8%<'
				  NameOfTheSkeletons: '&8%> &5Halloween Skeleton &8%<'
				  NameOfTheCows: '&8%> &5Halloween Cow &8%<'
				  NameOfThePigMen: '&8%> &5Halloween PigMan &8%<'
				  NameOfTheSpiders: '&8%> &5Halloween Spider &8%<'
				  ShopName: '&8%> &5Halloween §lShop &8%<'
				MySQL:
				  Enable: false
				  Host: localhost
				  Database: db-database
				  User: db-user
				  Password: db-password
				""", server.config());
	}

	@Test
	void startSpawnsTheSavedShopAndStopRemovesIt() throws Exception {
		String out = new Server(Server.SHOP).run("list");
		// The world's difficulty is set to EASY before witch #1 spawns at the saved spot.
		assertTrue(out.contains("Stand :)\n[world] difficulty EASY\n#1 Witch spawned at 10.5 64.0 10.5\n"), out);
		assertTrue(out.contains("#1 Witch \"§8» §5Halloween §lShop §8«\" at 10.5 64.0 10.5 name shown NoAI=1"), out);
		assertTrue(out.endsWith("[Halloween] Disabling Halloween v1.0\n#1 Witch \"§8» §5Halloween §lShop §8«\" removed\nServer stopped\n"), out);
	}

	@Test
	void updateCheckAnswersAndDisablesThePluginWhenItCannotRead(@TempDir Path site) throws Exception {
		// The file is named after the resource id that the checker appends to the folder URL, and
		// the matching version 1.0 means no update.
		Files.writeString(site.resolve("61951"), "1.0\n");
		assertTrue(new Server("").runWithUpdates(site.toUri().toString()).contains("Kein Update da!"));
		// 1.1 differs from the running 1.0, so the update notice appears and the plugin stays
		// enabled.
		Files.writeString(site.resolve("61951"), "1.1\n");
		String out = new Server("").runWithUpdates(site.toUri().toString());
		assertTrue(out.contains(Server.PREFIX + "§a§lEin Update wurde gefunden!\n" + Server.PREFIX + "§aWir bitten dich das neutste Update herunterzuladen und zu installieren."), out);
		assertFalse(out.contains("plugin disabled"), out);
		// A folder that does not exist makes the read throw, which disables the plugin, so its
		// commands are unknown afterwards.
		out = new Server("").runWithUpdates(site.resolve("missing").toUri() + "/", "hw setshop");
		assertTrue(out.contains("§cCould not proceed update-checking, plugin disabled!\n[Halloween] Disabling Halloween v1.0"), out);
		assertTrue(out.contains("> hw setshop\nUnknown command."), out);
	}
}
