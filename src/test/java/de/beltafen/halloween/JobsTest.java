/*
 * Drives the server of stubs/ through whole player sessions and checks the chat, sound, entity and
 * inventory lines it prints and the balances left in config.yml. Each test builds a Server from
 * config text, types console lines in order and searches the joined output afterwards. Entities
 * are numbered in spawn order and the commands name them by number, so with a saved shop the witch
 * is #1.
 */
package de.beltafen.halloween;

import static de.beltafen.halloween.Server.PREFIX;
import static de.beltafen.halloween.Server.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The players' jobs in config mode, as typed on the stand-in server's console. */
class JobsTest {

	/**
	 * Alex joins, quits and joins again with no config. The setup text must appear exactly once,
	 * and the second join only shows the balance. As an op without a saved shop, he is told to set
	 * one.
	 */
	@Test
	void joinOpensAnAccountOnceThenShowsIt() throws Exception {
		Server server = new Server("");
		String out = server.run("op Alex", "join Alex", "quit Alex", "join Alex");
		assertTrue(out.contains("[Alex] " + PREFIX + "§eDein Halloween Konto wird eingerichtet!\n[Alex] " + PREFIX
				+ "§aDein Halloween Konto wurde erfolgreich eingerichtet!\n[Alex] " + PREFIX + "§cYou have to setup the shop! Use /halloween setshop\n"), out);
		assertTrue(out.contains("[Alex] " + PREFIX + "§aDein Halloween Konto beträgt: §50 Coins\n"), out);
		assertEquals(1, count(out, "wird eingerichtet"), out);
		// Balances are saved under the offline-player UUID that Server.uuid derives.
		assertTrue(server.config().contains(Server.uuid("Alex") + ": 0"), server.config());
	}

	@Test
	void withoutJoinMessageANewPlayerHasNoCoinsAndEarnsThem() throws Exception {
		// With JoinMessage false, a new player still sees a balance of 0, and one pumpkin click
		// saves 0 + 10 = 10.
		Server server = new Server(Server.BASE.replace("Setting:\n", "Setting:\n  JoinMessage: false\n"));
		String out = server.run("join Alex", "give Alex PUMPKIN", "place Alex 1 64 1", "rightclick Alex 1 64 1");
		assertTrue(out.contains("[Alex] " + PREFIX + "§aDein Halloween Konto beträgt: §50 Coins\n"), out);
		assertTrue(server.config().contains(Server.uuid("Alex") + ": 10"), server.config());
	}

	@Test
	void pumpkinPaysOncePerCooldownAndBreaksInCreative() throws Exception {
		Server server = new Server("");
		// The second rightclick falls inside the cooldown, and tick 150 plus tick 50 pass 200
		// ticks. Only the final leftclick, made in creative, is asserted to break the pumpkin.
		String out = server.run("op Alex", "join Alex", "give Alex PUMPKIN", "place Alex 1 64 1", "rightclick Alex 1 64 1", "rightclick Alex 1 64 1",
				"interact Alex 2", "hit Alex 3", "tick 150", "tick 50", "leftclick Alex 1 64 1", "quit Alex", "join Alex", "rightclick Alex 1 64 1",
				"gamemode creative Alex", "leftclick Alex 1 64 1");
		assertTrue(out.contains("[Alex] hears WOOD_CLICK\n[Alex] sees ENDER_SIGNAL at 1.0 65.0 1.0\n") && out.contains("#2 Bat spawned at 1.0 65.0 1.0\n"), out);
		// The first find spawns bats up to #16 before its title and +10, and the click right after
		// it is refused by the cooldown.
		assertTrue(out.contains("#16 Bat spawned at 1.0 65.0 1.0\n[Alex] title times: 5 25 5\n[Alex] subtitle: §eDu hast einen §5Kürbis §egefunden!\n"
				+ "[Alex] title: §8» §5Halloween §8«\n[Alex] action bar: " + PREFIX + "§a+ 10 §5Coins\n> rightclick Alex 1 64 1\n[Alex] " + PREFIX
				+ "§cDu musst noch warten bevor du einen Kürbis erneut anklicken kannst.\n"), out);
		assertEquals(60, count(out, "[Alex] sees ENDER_SIGNAL at 1.0 65.0 1.0"), out);
		// Touching a bat by interact (#2) or hit (#3) removes it for 1 coin, while the others are
		// counted as dying.
		assertTrue(out.contains("#2 Bat \"§8» §5Halloween Bat §8«\" removed\n[Alex] action bar: " + PREFIX + "§a+ 1 §5Coins\n"), out);
		assertTrue(out.contains("#3 Bat \"§8» §5Halloween Bat §8«\" removed\n[Alex] action bar: " + PREFIX + "§a+ 1 §5Coins\n"), out);
		assertEquals(13, count(out, "Bat \"§8» §5Halloween Bat §8«\" died"), out);
		assertEquals(3, count(out, "+ 10 §5Coins"), out);
		assertTrue(out.contains("[Alex] " + PREFIX + "§aDu hast einen Kürbis zerstört!\nAlex broke PUMPKIN at 1.0 64.0 1.0\n> stop"), out);
		// 32 = three pumpkin payouts of 10 plus the two touched bats at 1 each.
		assertTrue(server.config().contains(Server.uuid("Alex") + ": 32"), server.config());
	}

	@Test
	void placingAPumpkinIsToldAndAZombieRaidIsNotPlaced() throws Exception {
		// Alex's 100 coins buy exactly two raids at 50; Raids is slot 12, ZombieRaid 11 and
		// SkelettRaid 12. Placing while holding a bought raid only asks him to click a player,
		// both before and after he uses the first raid on entity 3.
		String out = new Server(Server.SHOP + Server.coins("Alex", 100)).run("op Alex", "join Alex", "join Bob", "give Alex PUMPKIN", "place Alex 1 64 1",
				"interact Alex 1", "click Alex 12", "click Alex 11", "place Alex 2 64 2", "interact Alex 3", "interact Alex 1", "click Alex 12", "click Alex 12",
				"place Alex 3 64 3");
		assertTrue(out.contains("[Alex] " + PREFIX + "§aDu hast einen Kürbis gesetzt!\n[Alex] holds nothing\nAlex placed PUMPKIN at 1.0 64.0 1.0\n"), out);
		assertTrue(out.contains("> place Alex 2 64 2\n[Alex] " + PREFIX + "§eBitte klicke auf einen Spieler!\n"), out);
		assertTrue(out.contains("> place Alex 3 64 3\n[Alex] " + PREFIX + "§eBitte klicke auf einen Spieler!\n> stop"), out);
	}

	@Test
	void witchIsGuardedAndOpensTheShopWithItsSubmenus() throws Exception {
		// Hitting the witch (#1), clicking the pane in slot 0, slot 27 past slots 0 to 26, or
		// outside the window must print neither 'takes' nor a failed event.
		String out = new Server(Server.SHOP).run("join Alex", "give Alex STAINED_GLASS_PANE", "hit Alex 1", "interact Alex 1", "click Alex 0", "click Alex 27",
				"click Alex outside", "click Alex 11",
				"interact Alex 1", "click Alex 12");
		assertFalse(out.contains("takes") || out.contains("Could not pass event"), out);
		String pane = "STAINED_GLASS_PANE:7 x1 \" \"";
		assertTrue(out.contains("[Alex] opens window \"" + PREFIX + " §5§lShop\" (27 slots) | 0: " + pane), out);
		assertTrue(out.contains("| 10: " + pane + " | 11: SKULL_ITEM:1 x1 \"§8» §5Jumpscares §8«\" | 12: MOB_SPAWNER:1 x1 \"§8» §5Raids §8«\" | 13: " + pane
				+ " | 14: " + pane + " | 15: GOLD_BLOCK:1 x1 \"§8» §6In Coins auszahlen lassen §8«\" | 16: " + pane), out);
		assertTrue(out.contains("[Alex] opens window \"§8» §5§lJumpscares\" (27 slots) | 0: " + pane), out);
		assertTrue(out.contains("| 12: PUMPKIN x1 \"§8» §5Kürbis §8«\" lore [ ,  §610 ✪] | 13: " + pane
				+ " | 14: FEATHER x1 \"§8» §5Fliegende Spieler §8«\" lore [ ,  §610 ✪] | 15: " + pane), out);
		assertTrue(out.contains("[Alex] opens window \"§8» §5§lRaids\" (27 slots) | 0: " + pane), out);
		assertTrue(out.contains("| 10: " + pane + " | 11: MOB_SPAWNER x1 \"§8» §5ZombieRaid §8«\" lore [ ,  §650 ✪] | 12: MOB_SPAWNER x1 \"§8» §5SkelettRaid §8«\" lore [ ,  §650 ✪]"
				+ " | 13: MOB_SPAWNER x1 \"§8» §5KuhRaid §8«\" lore [ ,  §650 ✪] | 14: MOB_SPAWNER x1 \"§8» §5PigManRaid §8«\" lore [ ,  §650 ✪]"
				+ " | 15: MOB_SPAWNER x1 \"§8» §5SpiderRaid §8«\" lore [ ,  §650 ✪] | 16: " + pane), out);
	}

	@Test
	void payoutPaysWholeTens() throws Exception {
		// Only whole tens are paid out: Alex's 37 runs the configured /coins add with 3 and keeps
		// 7. Bob's 9 makes no ten, so he is refused and keeps 9.
		Server server = new Server(Server.SHOP + Server.coins("Alex", 37, "Bob", 9));
		String out = server.run("join Alex", "join Bob", "interact Alex 1", "click Alex 15", "interact Bob 1", "click Bob 15");
		assertTrue(out.contains("[Alex] " + PREFIX + "§aDir wurden §e§l3 Coins §agut geschrieben!\n[CONSOLE] runs: /coins add Alex 3\n"), out);
		assertTrue(out.contains("[Bob] " + PREFIX + "§cDu hast nicht genügend Coins\n[Bob] closes window"), out);
		assertTrue(server.config().contains(Server.uuid("Alex") + ": 7\n  " + Server.uuid("Bob") + ": 9\n"), server.config());
	}

	@Test
	void jumpscaresReachTheOtherPlayersForTenCoins() throws Exception {
		Server server = new Server(Server.SHOP + Server.coins("Alex", 20, "Bob", 9));
		// Each jumpscare costs 10, so Alex's 20 buys two and ends at 0, while Bob's 9 is too few.
		// Slot 12 puts pumpkins on everyone but Alex until tick 10. Slot 14 seats every player,
		// Alex too, on bats #5 to #7, which tick 200 removes. Touching bat #5 pays nothing.
		String out = server.run("join Alex", "join Bob", "join Carl", "interact Alex 1", "click Alex 11", "click Alex 12", "tick 10",
				"interact Alex 1", "click Alex 11", "click Alex 14", "list", "interact Alex 5", "tick 200", "interact Bob 1", "click Bob 11", "click Bob 14");
		assertTrue(out.contains("> click Alex 12\n[Bob] wears PUMPKIN x1\n[Bob] hears ENDERMAN_DEATH\n[Bob] hears BAT_DEATH\n[Carl] wears PUMPKIN x1\n"), out);
		assertTrue(out.contains("> tick 10\n[Bob] wears no helmet\n[Carl] wears no helmet\n"), out);
		assertFalse(out.contains("[Alex] wears"), out);
		assertEquals(2, count(out, "[Alex] " + PREFIX + "§aDu hast allen Spielern auf dem Server den Jumpscare"), out);
		assertTrue(out.contains("#5 Bat spawned at 0.5 64.0 0.5\nAlex rides #5 Bat\n") && out.contains("#7 Bat spawned at 0.5 64.0 0.5\nCarl rides #7 Bat\n"), out);
		assertTrue(out.contains("#6 Bat at 0.5 64.0 0.5 NoAI=0 health=6.0 passenger=Bob"), out);
		assertFalse(out.contains("+ 1 §5Coins"), out);
		assertTrue(out.contains("> tick 200\n#5 Bat removed\n#6 Bat removed\n#7 Bat removed\n"), out);
		assertTrue(out.contains("[Bob] " + PREFIX + "§cDu hast zu wenig Halloween Coins dafür!"), out);
		assertTrue(server.config().contains(Server.uuid("Alex") + ": 0"), server.config());
	}

	@Test
	void raidsAreBoughtUsedAndTheirMobsCollected() throws Exception {
		// Each row holds the Raids slot, the item's name, the printed entity type and the word in
		// that mob's configured name.
		String[][] raids = { { "11", "ZombieRaid", "Zombie", "Zombie" }, { "12", "SkelettRaid", "Skeleton", "Skeleton" }, { "13", "KuhRaid", "Cow", "Cow" },
				{ "14", "PigManRaid", "PigZombie", "PigMan" }, { "15", "SpiderRaid", "Spider", "Spider" } };
		// Bob starts with a feather, three wheat and 49 coins, one short of the 50 a raid costs,
		// so his ZombieRaid purchase is refused.
		List<String> lines = new ArrayList<>(List.of("join Alex", "join Bob", "give Bob FEATHER", "give Bob WHEAT 3", "interact Bob 1", "click Bob 12", "click Bob 11"));
		for (int i = 0; i < raids.length; i++) {
			// Per raid, Alex buys one and is refused a second while still holding it. He uses it
			// on Bob (entity 3), lists the mobs and touches the first of the eight it spawned.
			// Each raid adds eight ids after #3, hence 4 + 8 * i.
			lines.addAll(List.of("interact Alex 1", "click Alex 12", "click Alex " + raids[i][0], "interact Alex 1", "click Alex 12", "click Alex 11",
					"interact Alex 3", "list", "interact Alex " + (4 + 8 * i), "tick 100"));
		}
		Server server = new Server(Server.SHOP + Server.coins("Alex", 300, "Bob", 49));
		String out = server.run(lines.toArray(new String[0]));
		assertTrue(out.contains("[Bob] " + PREFIX + "§cDu hast zu wenig Halloween Coins dafür!"), out);
		assertEquals(5, count(out, "[Alex] " + PREFIX + "§aBitte verbrauche erst deinen Raid, bevor du einen neuen kaufen kannst!"), out);
		assertFalse(out.contains("takes"), out);
		for (String[] raid : raids) {
			assertTrue(out.contains("[Alex] holds MOB_SPAWNER x1 \"§8» §5" + raid[1] + " §8«\"\n[Alex] " + PREFIX + "§aKlicke nun auf einen Spieler um §8» §5" + raid[1]), out);
			String mob = raid[2] + " \"§8» §5Halloween " + raid[3] + " §8«\"";
			// The eight spots lie a knight's move from Bob's 0.5 64.0 0.5, with offsets of 1 and 2
			// blocks in x and z; for example, 1.5 64.0 2.5.
			for (String spot : new String[] { "1.5 64.0 2.5", "-0.5 64.0 2.5", "-1.5 64.0 1.5", "-1.5 64.0 -0.5", "1.5 64.0 -1.5", "-0.5 64.0 -1.5", "2.5 64.0 1.5", "2.5 64.0 -0.5" }) {
				assertTrue(out.contains(mob + " at " + spot + " NoAI=0"), mob + spot);
			}
			assertEquals(8, count(out, mob + " removed"), mob);
		}
		// 40 = five raids of eight mobs, each targeting Bob.
		assertEquals(40, count(out, "target=Bob"), out);
		assertEquals(5, count(out, "[Bob] can no longer see Alex"), out);
		assertEquals(5, count(out, "[Bob] can see Alex again"), out);
		assertEquals(8, count(out, " baby"), out);
		for (String baby : new String[] { "Zombie\" at -0.5 64.0 2.5", "Zombie\" at -1.5 64.0 1.5", "Zombie\" at 1.5 64.0 -1.5", "Zombie\" at 2.5 64.0 -0.5",
				"Cow\" at -0.5 64.0 2.5", "Cow\" at 1.5 64.0 -1.5", "Cow\" at -0.5 64.0 -1.5", "Cow\" at 2.5 64.0 -0.5" }) {
			assertTrue(out.contains(baby.replace("\"", " §8«\"") + " NoAI=0 baby"), baby);
		}
		assertEquals(8, count(out, "Cow \"§8» §5Halloween Cow §8«\" wears JACK_O_LANTERN x1"), out);
		assertEquals(12, count(out, "[Bob] hears GHAST_DEATH"), out);
		assertEquals(3, count(out, "[Bob] hears COW_IDLE"), out);
		assertTrue(out.contains("[Bob] hears COW_HURT\n[Bob] holds WHEAT x1 \" \"\n"), out);
		assertTrue(out.contains("Cow \"§8» §5Halloween Cow §8«\" removed\n[Bob] holds nothing\n[Bob] holds FEATHER x1\n"), out);
		assertEquals(4, count(out, "| 0: FEATHER x1 | 1: WHEAT x3\n"), out);
		assertEquals(5, count(out, "[Alex] action bar: " + PREFIX + "§a+ 5 §5Coins"), out);
		// 75 = 300 − 5 × 50 for the raids + 5 × 5 for the five '+ 5' action bars.
		assertTrue(server.config().contains(Server.uuid("Alex") + ": 75\n"), server.config());
	}
}
