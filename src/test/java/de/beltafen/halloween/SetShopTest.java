/*
 * Checks /halloween setshop and its hw alias end to end: who may use it, the refusal on peaceful
 * difficulty, the witch spawned at the player's exact position, and the block-centred location
 * saved.
 */
package de.beltafen.halloween;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SetShopTest {

	@Test
	void setShopSpawnsAStillWitchAndSavesTheBlockCentre() throws Exception {
		Server server = new Server("");
		String out = server.run("join Alex", "cmd Alex hw setshop", "op Alex", "cmd Alex hw", "difficulty peaceful", "cmd Alex hw setshop", "difficulty easy",
				"tp Alex 10.7 64.2 -3.2 90 15", "cmd Alex halloween setshop", "cmd Alex hw setshop", "list");
		assertTrue(out.contains("> cmd Alex hw setshop\n[Alex] issued server command: /hw setshop\n[Alex] /hw setshop\n"), out);
		assertTrue(out.contains("[Alex] " + Server.PREFIX + "§eBitte benutze §5/halloween setshop §eum den Shop zusetzen\n[Alex] /hw setshop\n"), out);
		assertTrue(out.contains("[Alex] " + Server.PREFIX + "§eDie Difficulty darf nicht auf §5Peaceful §esein!\n[Alex] /hw setshop\n"), out);
		assertTrue(out.contains("#2 Witch spawned at 10.7 64.2 -3.2 yaw 90.0 pitch 15.0\n[Alex] /halloween setshop\n"), out);
		// Setting the shop twice leaves two named witches without AI.
		assertEquals(2, Server.count(out, "Witch \"§8» §5Halloween §lShop §8«\" at 10.7 64.2 -3.2 yaw 90.0 pitch 15.0 name shown NoAI=1"), out);
		assertEquals(2, Server.count(out, "Witch spawned"), out);
		// Saved X and Z are block centres, floor(10.7) + 0.5 = 10.5 and floor(-3.2) + 0.5 = -3.5,
		// and Y is the block 64. The witch itself keeps 10.7 64.2 -3.2.
		assertTrue(server.config().endsWith("Shop:\n  X: 10.5\n  Y: 64\n  Z: -3.5\n  Yaw: 90.0\n  Pitch: 15.0\n  World: world\n"), server.config());
	}
}
