/*
 * Rewards a player for a pumpkin block: plays a click sound, credits 10 coins through HallowCoins,
 * and plays 20 ender-signal effects one block above it. It also spawns 15 bats there, named from
 * Main.fledermausname.
 */
package de.beltafen.halloween.main;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Bat;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class HalloweenAPI {
	
	public static void addPumpkin(final Player player, final Block block){
		player.playSound(player.getLocation(), Sound.WOOD_CLICK, 1F, 1F);
		HallowCoins.addCoins(player, 10);
		for (@SuppressWarnings("unused") int i = 0; i < 20; i++)
			player.playEffect(block.getLocation().add(0D, 1D, 0D), Effect.ENDER_SIGNAL, 10);
		for (int i = 0; i < 15; i++) {
			final Bat bat = (Bat) block.getWorld().spawnEntity(block.getLocation().add(0D,1D,0D), EntityType.BAT);
			bat.setCustomName(Main.fledermausname);
			// Each bat gets its own delayed task: 150 ticks, about 7.5 seconds at 20 ticks per
			// second, before it takes 20 damage.
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
				@Override
				public void run() {				
					bat.damage(20.0);
				}				
			}, 150L);				
		}
	}

}
