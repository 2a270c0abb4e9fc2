/*
 * Handles the Halloween event's player interactions: finding pumpkins, catching named mobs for
 * coins, and raid spawner items used on other players. A pumpkin find goes through HalloweenAPI
 * and a shared cooldown list of players, which a scheduled task clears after 200 ticks. Named bats
 * and mobs are removed when a player right-clicks them (or, for bats, hits them) and pay coins
 * through HallowCoins. A raid spawner cannot be placed as a block. Right-clicking a player with
 * one spends a spawner, hides the user from that player and spawns eight named mobs around them,
 * and a task 100 ticks later undoes all of it. The raid mobs carry the same names the catch
 * handler pays for, so they can be caught too.
 */
package de.beltafen.halloween.listener;

import de.beltafen.halloween.main.HallowCoins;
import de.beltafen.halloween.main.HalloweenAPI;
import de.beltafen.halloween.main.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * The scheduled tasks here are synchronous, so they run on the main server thread like these event
 * handlers, and the plain ArrayList is only touched from that thread by this class.
 */
public class PumpkinListener implements Listener {

  /**
   * Holds the players who found a pumpkin within the last 200 ticks. This class adds a player only
   * when absent, and each entry is removed by its own delayed task, so a player is listed at most
   * once from here. Membership follows Player.equals, and being public and static the list can
   * also be read or changed from elsewhere.
   */
  public static ArrayList<Player> cooldown = new ArrayList<Player>();
  
	/**
	 * Reacts to any interaction with a pumpkin block. A left click by a creative player with
	 * Main.permission is let through as a break. Every other interaction, including right clicks
	 * by that same player, counts as a find when the player is off cooldown, and is cancelled so
	 * the pumpkin stays in place.
	 */
	@EventHandler
	public void onPumpkinClick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		
		Block b = e.getClickedBlock();
		// Clicks on air carry no block, so there is nothing to check.
		if (b == null) {
			return;
		}
		if (b.getType() != Material.PUMPKIN) {
			return;
		}
		
		if(b.getType().equals(Material.PUMPKIN)) {
            
            // All three must hold: left click, permission and creative mode. A permitted player in
            // survival, or a creative one right-clicking, falls through to the find branch
            // instead.
            if(e.getAction().equals(Action.LEFT_CLICK_BLOCK) && (p.hasPermission(Main.permission) && (p.getGameMode().equals(GameMode.CREATIVE)))) {
                p.sendMessage(Main.prefix + "§aDu hast einen Kürbis zerstört!");
                // Set to not cancelled on purpose, so the break goes ahead even if a handler that
                // ran before this one cancelled the interaction.
                e.setCancelled(false);
            } else if(!cooldown.contains(p)) {
          // The +10 on the action bar is only text. This branch makes no HallowCoins call, so
          // whatever else a find records is up to HalloweenAPI.addPumpkin.
          HalloweenAPI.addPumpkin(p, b);
          Main.sendTitle(p, 5, 25, 5, Main.tPrefix, "§eDu hast einen §5Kürbis §egefunden!");
          Main.sendActionBar(p, Main.prefix + "§a+ 10 §5Coins");
          // Cancelling keeps the click from breaking or using the pumpkin, so the block stays for
          // later clicks.
          e.setCancelled(true);
          // Added before the task is scheduled, so a second click in the same tick already sees
          // the cooldown. The 200 tick delay below is ten seconds at the normal 20 ticks per
          // second.
          cooldown.add(p);
          Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
            
            @Override
            public void run() {
              // Removes the same Player object that was added, ending the cooldown for that player
              // only.
              cooldown.remove(p);
            }
          }, 200);
        } else {
          // Reached while the player is on cooldown. The event is not cancelled here, so the click
          // goes on as the server would normally handle it.
          p.sendMessage(Main.prefix + "§cDu musst noch warten bevor du einen Kürbis erneut anklicken kannst.");
        }
		}
	}
	
	/**
	 * Runs for every block placement. The pumpkin message is only a notice and never stops the
	 * placement. Raid spawners are the only placements this handler cancels.
	 */
	@EventHandler
	public void onPumpkinPlace(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		
		// Checks the placed item's type with no game mode check, unlike the break path, so a
		// permitted player placing any pumpkin gets the message.
		if(p.hasPermission(Main.permission) && e.getItemInHand().getType().equals(Material.PUMPKIN)) {
			p.sendMessage(Main.prefix + "§aDu hast einen Kürbis gesetzt!");
		}
		
		// The literals are on the left, so a spawner with no display name simply fails the
		// comparison. Cancelling keeps a raid spawner from being placed as a block, so it stays in
		// hand to be used on a player.
		String raid = p.getItemInHand().getItemMeta().getDisplayName();
		// The type comes from the event's item and the name from the player's hand. The five raid
		// names are matched ignoring case, so a name that differs only in letter case still counts
		// as a raid spawner.
		if(e.getItemInHand().getType().equals(Material.MOB_SPAWNER) && ("§8» §5ZombieRaid §8«".equalsIgnoreCase(raid) || "§8» §5SkelettRaid §8«".equalsIgnoreCase(raid)
				|| "§8» §5KuhRaid §8«".equalsIgnoreCase(raid) || "§8» §5PigManRaid §8«".equalsIgnoreCase(raid) || "§8» §5SpiderRaid §8«".equalsIgnoreCase(raid))) {
		    e.setCancelled(true);
		    p.sendMessage(Main.prefix + "§eBitte klicke auf einen Spieler!");
		}
	}
	
	/**
	 * Handles right clicks on six kinds of named mobs. A mob is caught only when both its type and
	 * its name match the pair set for that type. This runs on the same event as onSpielerKlick, so
	 * both handlers see each right click on an entity.
	 */
	@EventHandler
    public void onBatClick(PlayerInteractEntityEvent e) {
	    Player p = e.getPlayer();
	    Entity entity = e.getRightClicked();
	    
	    if(entity.getType().equals(EntityType.BAT)) {
            // The name must equal Main.fledermausname exactly, so a bat without that name is
            // ignored.
            if(entity.getName().equals(Main.fledermausname)) {
                // playEffect on a Player shows the effect to that player alone. The loop repeats
                // it 50 times at the entity's spot for a dense burst.
                for(int i = 0; i < 50; i++) {
                    p.playEffect(entity.getLocation(), Effect.WITCH_MAGIC, 10);
                }
                // Removing the entity is what stops a second payout, since a removed entity can no
                // longer be clicked.
                entity.remove();
                // Bats pay 1 coin and each of the other five types pays 5. The action bar text and
                // the HallowCoins amount are separate, so they must be changed together.
                Main.sendActionBar(p, Main.prefix + "§a+ 1 §5Coins");
                HallowCoins.addCoins(p, 1);
            }
        }
	    // These are separate ifs, not else-ifs. An entity has one type, so at most one block pays
	    // per click.
	    if(entity.getType().equals(EntityType.ZOMBIE)) {
	        // Zombies from the ZombieRaid carry Main.zbname, so catching one here removes it
	        // before that raid's delayed task would.
	        if(entity.getName().equals(Main.zbname)) {
	            for(int i = 0; i < 50; i++) {
                    p.playEffect(entity.getLocation(), Effect.WITCH_MAGIC, 10);
                }
                entity.remove();
                Main.sendActionBar(p, Main.prefix + "§a+ 5 §5Coins");
                HallowCoins.addCoins(p, 5);
	        }
	    }
	    if(entity.getType().equals(EntityType.SKELETON)) {
            if(entity.getName().equals(Main.skname)) {
                for(int i = 0; i < 50; i++) {
                    p.playEffect(entity.getLocation(), Effect.WITCH_MAGIC, 10);
                }
                entity.remove();
                Main.sendActionBar(p, Main.prefix + "§a+ 5 §5Coins");
                HallowCoins.addCoins(p, 5);
            }
        }
	    // Cows from the KuhRaid carry Main.cowsname, so they can be caught here for 5 coins like
	    // the hostile raid mobs.
	    if(entity.getType().equals(EntityType.COW)) {
            if(entity.getName().equals(Main.cowsname)) {
                for(int i = 0; i < 50; i++) {
                    p.playEffect(entity.getLocation(), Effect.WITCH_MAGIC, 10);
                }
                entity.remove();
                Main.sendActionBar(p, Main.prefix + "§a+ 5 §5Coins");
                HallowCoins.addCoins(p, 5);
            }
        }
	    if(entity.getType().equals(EntityType.PIG_ZOMBIE)) {
            if(entity.getName().equals(Main.pigmansname)) {
                for(int i = 0; i < 50; i++) {
                    p.playEffect(entity.getLocation(), Effect.WITCH_MAGIC, 10);
                }
                entity.remove();
                Main.sendActionBar(p, Main.prefix + "§a+ 5 §5Coins");
                HallowCoins.addCoins(p, 5);
            }
        }
	    if(entity.getType().equals(EntityType.SPIDER)) {
            if(entity.getName().equals(Main.spidersname)) {
                for(int i = 0; i < 50; i++) {
                    p.playEffect(entity.getLocation(), Effect.WITCH_MAGIC, 10);
                }
                entity.remove();
                Main.sendActionBar(p, Main.prefix + "§a+ 5 §5Coins");
                HallowCoins.addCoins(p, 5);
            }
        }
	}
	
	/**
	 * Lets a player catch the named bat by hitting it as well as by right-clicking it, for the
	 * same 1 coin. Only direct hits count: an arrow or other projectile is the damager then, not a
	 * Player, so it pays nothing.
	 */
	@EventHandler
	public void onEntity(EntityDamageByEntityEvent e) {
	    if(e.getDamager() instanceof Player) {
	        Player p = (Player) e.getDamager();
	        if(e.getEntity() instanceof Bat) {
	            if(e.getEntity().getName().equals(Main.fledermausname)) {
	                for(int i = 0; i < 50; i++) {
	                    p.playEffect(e.getEntity().getLocation(), Effect.WITCH_MAGIC, 10);
	                }
	                
	                // The damage event itself is not cancelled. The bat is removed outright
	                // instead.
	                e.getEntity().remove();
	                Main.sendActionBar(p, Main.prefix + "§a+ 1 §5Coins");
	                HallowCoins.addCoins(p, 1);
	            }
	        }
	    }
	}
	
	/**
	 * Turns a named raid spawner into a five-second prank on another player. There are five
	 * blocks, one per raid name, and each re-reads the hand. When one matches, it spends a spawner
	 * and hides the user from the target. It then spawns eight mobs of its type around the target,
	 * aims them at the target and plays sounds the target alone hears. A task 100 ticks later
	 * shows the user again and removes the mobs.
	 */
	@EventHandler
	public void onSpielerKlick(PlayerInteractEntityEvent e) {
	    Player p = e.getPlayer();	   
	   // All five raid blocks sit inside this check, so right clicks on mobs are handled only by
	   // onBatClick.
	   if(e.getRightClicked() instanceof Player) {
	    if(p.getItemInHand().getType() == Material.MOB_SPAWNER) {
	        if("§8» §5ZombieRaid §8«".equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())) {
	            // One spawner is taken from the hand before anything spawns. The later raid blocks
	            // re-read the hand, so they test whatever is held after this removal rather than the
	            // spawner that started this raid.
	            takeOneSpawner(p);
	            final Player t = (Player) e.getRightClicked();
	            // hidePlayer is called on the target, so the target stops seeing the user while
	            // the user still sees the target. The delayed task reverses it.
	            t.hidePlayer(p);
	            // Offsets are x and z in blocks from the target at the same height: (1,2), (-1,2),
	            // (-2,1), (-2,-1), (1,-2), (-1,-2), (2,1), (2,-1). That is eight spots in a ring
	            // about two blocks out, and all five raids use them. The world is looked up by the
	            // target's own world name, and each spawnEntity result is cast to the requested
	            // type.
	            final Zombie zb = (Zombie) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(1, 0, 2), EntityType.ZOMBIE);
              // setTarget points the mob at the target player right away.
              zb.setTarget(t);
              // Four of the eight zombies (zb1, zb2, zb4, zb7) are babies and the other four are
              // adults.
              zb.setBaby(false);
              // Zero fire ticks clear any burning the mob has as it spawns.
              zb.setFireTicks(0);
              
              final Zombie  zb1 = (Zombie) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-1, 0, 2), EntityType.ZOMBIE);
              zb1.setTarget(t);
              zb1.setBaby(true);
              zb1.setFireTicks(0);
              
              final Zombie  zb2 = (Zombie) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-2, 0, 1), EntityType.ZOMBIE);
              zb2.setTarget(t);
              zb2.setBaby(true);
              zb2.setFireTicks(0);
              
              final Zombie  zb3 = (Zombie) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-2, 0, -1), EntityType.ZOMBIE);
              zb3.setTarget(t);
              zb3.setBaby(false);
              zb3.setFireTicks(0);
              
              final Zombie  zb4 = (Zombie) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(1, 0, -2), EntityType.ZOMBIE);
              zb4.setTarget(t);
              zb4.setBaby(true);
              zb4.setFireTicks(0);
              
              final Zombie  zb5 = (Zombie) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-1, 0, -2), EntityType.ZOMBIE);
              zb5.setTarget(t);
              zb5.setBaby(false);
              zb5.setFireTicks(0);
              
              final Zombie  zb6 = (Zombie) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(2, 0, 1), EntityType.ZOMBIE);
              zb6.setTarget(t);
              zb6.setBaby(false);
              zb6.setFireTicks(0);
              
              final Zombie  zb7 = (Zombie) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(2, 0, -1), EntityType.ZOMBIE);
              zb7.setTarget(t);
              zb7.setBaby(true);
              zb7.setFireTicks(0);
              
              // Names are given once all eight have spawned. They equal Main.zbname, the name
              // onBatClick pays 5 coins for, so the target or anyone nearby can right-click these
              // zombies away during the raid.
              zb.setCustomName(Main.zbname);
              zb1.setCustomName(Main.zbname);
              zb2.setCustomName(Main.zbname);
              zb3.setCustomName(Main.zbname);
              zb4.setCustomName(Main.zbname);
              zb5.setCustomName(Main.zbname);
              zb6.setCustomName(Main.zbname);
              zb7.setCustomName(Main.zbname);
              
              // Sounds are played through the target player, so the target alone hears them, all
              // at the target's position with volume and pitch of 10.
              t.playSound(t.getLocation(), Sound.GHAST_SCREAM2, 10f, 10f);
              t.playSound(t.getLocation(), Sound.GHAST_SCREAM, 10f, 10f);
              t.playSound(t.getLocation(), Sound.GHAST_SCREAM2, 10f, 10f);
              t.playSound(t.getLocation(), Sound.GHAST_SCREAM, 10f, 10f);
              t.playSound(t.getLocation(), Sound.GHAST_CHARGE, 10f, 10f);    
              t.playSound(t.getLocation(), Sound.GHAST_DEATH, 10f, 10f);
              t.playSound(t.getLocation(), Sound.GHAST_DEATH, 10f, 10f);
              t.playSound(t.getLocation(), Sound.GHAST_DEATH, 10f, 10f);
              
              // 100 ticks is five seconds at 20 ticks per second. The task reaches p, t and the
              // mobs through final locals.
              Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
                
                @Override
                public void run() {
                  // Mobs still alive after five seconds are removed here, so no part of the raid
                  // outlasts this task.
                  t.showPlayer(p);
                  zb.remove();
                  zb1.remove();
                  zb2.remove();
                  zb3.remove();
                  zb4.remove();
                  zb5.remove();
                  zb6.remove();
                  zb7.remove();
                }
              }, 100L);
	            
	        }
	    }
	    // Follows the zombie raid's steps and offsets with skeletons. No baby setting is used, and
	    // the names come from Main.skname.
	    if(p.getItemInHand().getType() == Material.MOB_SPAWNER) {
            if("§8» §5SkelettRaid §8«".equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())) {
                takeOneSpawner(p);
                // The clicked entity is already known to be a Player from the enclosing check.
                final Player t = (Player) e.getRightClicked();
                t.hidePlayer(p);
                final Skeleton zb = (Skeleton) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(1, 0, 2), EntityType.SKELETON);
              zb.setTarget(t);
              zb.setFireTicks(0);
              final Skeleton zb1 = (Skeleton) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-1, 0, 2), EntityType.SKELETON);
              zb1.setTarget(t);
              zb1.setFireTicks(0);
              final Skeleton zb2 = (Skeleton) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-2, 0, 1), EntityType.SKELETON);
              zb2.setTarget(t);
              zb2.setFireTicks(0);
              final Skeleton zb3 = (Skeleton) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-2, 0, -1), EntityType.SKELETON);
              zb3.setTarget(t);
              zb3.setFireTicks(0);
              final Skeleton zb4 = (Skeleton) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(1, 0, -2), EntityType.SKELETON);
              zb4.setTarget(t);
              zb4.setFireTicks(0);
              final Skeleton zb5 = (Skeleton) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-1, 0, -2), EntityType.SKELETON);
              zb5.setTarget(t);
              zb5.setFireTicks(0);
              final Skeleton zb6 = (Skeleton) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(2, 0, 1), EntityType.SKELETON);
              zb6.setTarget(t);
              zb6.setFireTicks(0);
              final Skeleton zb7 = (Skeleton) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(2, 0, -1), EntityType.SKELETON);
              zb7.setTarget(t);
              zb7.setFireTicks(0);
              
              zb.setCustomName(Main.skname);
              zb1.setCustomName(Main.skname);
              zb2.setCustomName(Main.skname);
              zb3.setCustomName(Main.skname);
              zb4.setCustomName(Main.skname);
              zb5.setCustomName(Main.skname);
              zb6.setCustomName(Main.skname);
              zb7.setCustomName(Main.skname);
              
              t.playSound(t.getLocation(), Sound.GHAST_SCREAM2, 10f, 10f);
              t.playSound(t.getLocation(), Sound.GHAST_SCREAM, 10f, 10f);
              t.playSound(t.getLocation(), Sound.GHAST_SCREAM2, 10f, 10f);
              t.playSound(t.getLocation(), Sound.GHAST_SCREAM, 10f, 10f);
              t.playSound(t.getLocation(), Sound.GHAST_CHARGE, 10f, 10f);    
              t.playSound(t.getLocation(), Sound.GHAST_DEATH, 10f, 10f);
              t.playSound(t.getLocation(), Sound.GHAST_DEATH, 10f, 10f);
              t.playSound(t.getLocation(), Sound.GHAST_DEATH, 10f, 10f);
              
              Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
                
                @Override
                public void run() {
                  t.showPlayer(p);
                  zb.remove();
                  zb1.remove();
                  zb2.remove();
                  zb3.remove();
                  zb4.remove();
                  zb5.remove();
                  zb6.remove();
                  zb7.remove();
                  
                }
              }, 100L);
            }
	    }
	    if(p.getItemInHand().getType() == Material.MOB_SPAWNER) {
            // Uses the same spawning pattern with cows. It adds calves, jack o'lantern helmets,
            // cow sounds and a swap of the target's held item.
            if("§8» §5KuhRaid §8«".equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())) {
                takeOneSpawner(p);
                final Player t = (Player) e.getRightClicked();
                t.hidePlayer(p);
                final Cow zb = (Cow) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(1, 0, 2), EntityType.COW);
                // Cows also get setTarget and cleared fire ticks, like the hostile mobs.
                zb.setTarget(t);
                zb.setFireTicks(0);
                final Cow zb1 = (Cow) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-1, 0, 2), EntityType.COW);
                zb1.setTarget(t);
                zb1.setFireTicks(0);
                final Cow zb2 = (Cow) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-2, 0, 1), EntityType.COW);
                zb2.setTarget(t);
                zb2.setFireTicks(0);
                final Cow zb3 = (Cow) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-2, 0, -1), EntityType.COW);
                zb3.setTarget(t);
                zb3.setFireTicks(0);
                final Cow zb4 = (Cow) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(1, 0, -2), EntityType.COW);
                zb4.setTarget(t);
                zb4.setFireTicks(0);
                final Cow zb5 = (Cow) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-1, 0, -2), EntityType.COW);
                zb5.setTarget(t);
                zb5.setFireTicks(0);
                final Cow zb6 = (Cow) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(2, 0, 1), EntityType.COW);
                zb6.setTarget(t);
                zb6.setFireTicks(0);
                final Cow zb7 = (Cow) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(2, 0, -1), EntityType.COW);
                zb7.setTarget(t);
                zb7.setFireTicks(0);
                
                // setBaby on a cow takes no argument. zb1, zb4, zb5 and zb7 become calves, a
                // different set from the zombie raid's babies.
                zb1.setBaby();
                zb4.setBaby();
                zb5.setBaby();
                zb7.setBaby();
                
                zb.setCustomName(Main.cowsname);
                zb1.setCustomName(Main.cowsname);
                zb2.setCustomName(Main.cowsname);
                zb3.setCustomName(Main.cowsname);
                zb4.setCustomName(Main.cowsname);
                zb5.setCustomName(Main.cowsname);
                zb6.setCustomName(Main.cowsname);
                zb7.setCustomName(Main.cowsname);
                
                // Each cow gets its own new jack o'lantern ItemStack as a helmet.
                zb.getEquipment().setHelmet(new ItemStack(Material.JACK_O_LANTERN));
                zb1.getEquipment().setHelmet(new ItemStack(Material.JACK_O_LANTERN));
                zb2.getEquipment().setHelmet(new ItemStack(Material.JACK_O_LANTERN));
                zb3.getEquipment().setHelmet(new ItemStack(Material.JACK_O_LANTERN));
                zb4.getEquipment().setHelmet(new ItemStack(Material.JACK_O_LANTERN));
                zb5.getEquipment().setHelmet(new ItemStack(Material.JACK_O_LANTERN));
                zb6.getEquipment().setHelmet(new ItemStack(Material.JACK_O_LANTERN));
                zb7.getEquipment().setHelmet(new ItemStack(Material.JACK_O_LANTERN));
                
                // Cow sounds replace the ghast sounds of the other raids, and the target alone
                // hears them too.
                t.playSound(t.getLocation(), Sound.COW_IDLE, 10f, 10f);
                t.playSound(t.getLocation(), Sound.COW_IDLE, 10f, 10f);
                t.playSound(t.getLocation(), Sound.COW_WALK, 10f, 10f);
                t.playSound(t.getLocation(), Sound.COW_WALK, 10f, 10f);
                t.playSound(t.getLocation(), Sound.COW_WALK, 10f, 10f);
                t.playSound(t.getLocation(), Sound.COW_IDLE, 10f, 10f);
                t.playSound(t.getLocation(), Sound.COW_HURT, 10f, 10f);
                t.playSound(t.getLocation(), Sound.COW_HURT, 10f, 10f);
                
                // The target's held item is replaced by the wheat item and kept with its slot. The
                // delayed task gives it back.
                final int slot = t.getInventory().getHeldItemSlot();
                final ItemStack hand = t.getItemInHand();
                // The wheat stack is kept in a final local, so the delayed task works on this same
                // item when it cleans up.
                final ItemStack wheat = Main.createItem(Material.WHEAT, 0, 1, new ArrayList<String>(), " ");
                t.setItemInHand(wheat);
                
                Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
                  
                  @Override
                  public void run() {
                    t.showPlayer(p);
                    zb.remove();
                    zb1.remove();
                    zb2.remove();
                    zb3.remove();
                    zb4.remove();
                    zb5.remove();
                    zb6.remove();
                    zb7.remove();
                    // Only the wheat handed over at the start of the raid is removed here, wherever
                    // the target has put it.
                    t.getInventory().remove(wheat);
                    // The original item goes back into the saved slot even if the target has
                    // switched hotbar slots since, and it overwrites whatever that slot holds by
                    // then.
                    t.getInventory().setItem(slot, hand);
                  }
                }, 100L);
            }
      }
	    if(p.getItemInHand().getType() == Material.MOB_SPAWNER) {
            // Uses the zombie raid's pattern and ghast sounds with pig zombies. No babies are set,
            // and the names come from Main.pigmansname.
            if("§8» §5PigManRaid §8«".equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())) {
                takeOneSpawner(p);
                final Player t = (Player) e.getRightClicked();
                t.hidePlayer(p);
                final PigZombie zb = (PigZombie) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(1, 0, 2), EntityType.PIG_ZOMBIE);
                // Pig zombies get their target set directly, so they go straight for the target
                // player.
                zb.setTarget(t);
                zb.setFireTicks(0);
                final PigZombie zb1 = (PigZombie) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-1, 0, 2), EntityType.PIG_ZOMBIE);
                zb1.setTarget(t);
                zb1.setFireTicks(0);
                final PigZombie zb2 = (PigZombie) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-2, 0, 1), EntityType.PIG_ZOMBIE);
                zb2.setTarget(t);
                zb2.setFireTicks(0);
                final PigZombie zb3 = (PigZombie) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-2, 0, -1), EntityType.PIG_ZOMBIE);
                zb3.setTarget(t);
                zb3.setFireTicks(0);
                final PigZombie zb4 = (PigZombie) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(1, 0, -2), EntityType.PIG_ZOMBIE);
                zb4.setTarget(t);
                zb4.setFireTicks(0);
                final PigZombie zb5 = (PigZombie) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-1, 0, -2), EntityType.PIG_ZOMBIE);
                zb5.setTarget(t);
                zb5.setFireTicks(0);
                final PigZombie zb6 = (PigZombie) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(2, 0, 1), EntityType.PIG_ZOMBIE);
                zb6.setTarget(t);
                zb6.setFireTicks(0);
                final PigZombie zb7 = (PigZombie) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(2, 0, -1), EntityType.PIG_ZOMBIE);
                zb7.setTarget(t);
                zb7.setFireTicks(0);
                
                zb.setCustomName(Main.pigmansname);
                zb1.setCustomName(Main.pigmansname);
                zb2.setCustomName(Main.pigmansname);
                zb3.setCustomName(Main.pigmansname);
                zb4.setCustomName(Main.pigmansname);
                zb5.setCustomName(Main.pigmansname);
                zb6.setCustomName(Main.pigmansname);
                zb7.setCustomName(Main.pigmansname);
                
                t.playSound(t.getLocation(), Sound.GHAST_SCREAM2, 10f, 10f);
                t.playSound(t.getLocation(), Sound.GHAST_SCREAM, 10f, 10f);
                t.playSound(t.getLocation(), Sound.GHAST_SCREAM2, 10f, 10f);
                t.playSound(t.getLocation(), Sound.GHAST_SCREAM, 10f, 10f);
                t.playSound(t.getLocation(), Sound.GHAST_CHARGE, 10f, 10f);    
                t.playSound(t.getLocation(), Sound.GHAST_DEATH, 10f, 10f);
                t.playSound(t.getLocation(), Sound.GHAST_DEATH, 10f, 10f);
                t.playSound(t.getLocation(), Sound.GHAST_DEATH, 10f, 10f);
                
                Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
                  
                  @Override
                  public void run() {
                    t.showPlayer(p);
                    zb.remove();
                    zb1.remove();
                    zb2.remove();
                    zb3.remove();
                    zb4.remove();
                    zb5.remove();
                    zb6.remove();
                    zb7.remove();
                    
                  }
                }, 100L);
            }
	    }
	    if(p.getItemInHand().getType() == Material.MOB_SPAWNER) {
            // The last of the five checks uses spiders named with Main.spidersname and the same
            // ghast sounds.
            if("§8» §5SpiderRaid §8«".equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())) {
                takeOneSpawner(p);
                final Player t = (Player) e.getRightClicked();
                t.hidePlayer(p);
                final Spider zb = (Spider) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(1, 0, 2), EntityType.SPIDER);
                zb.setTarget(t);
                zb.setFireTicks(0);
                final Spider zb1 = (Spider) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-1, 0, 2), EntityType.SPIDER);
                zb1.setTarget(t);
                zb1.setFireTicks(0);
                final Spider zb2 = (Spider) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-2, 0, 1), EntityType.SPIDER);
                zb2.setTarget(t);
                zb2.setFireTicks(0);
                final Spider zb3 = (Spider) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-2, 0, -1), EntityType.SPIDER);
                zb3.setTarget(t);
                zb3.setFireTicks(0);
                final Spider zb4 = (Spider) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(1, 0, -2), EntityType.SPIDER);
                zb4.setTarget(t);
                zb4.setFireTicks(0);
                final Spider zb5 = (Spider) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(-1, 0, -2), EntityType.SPIDER);
                zb5.setTarget(t);
                zb5.setFireTicks(0);
                final Spider zb6 = (Spider) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(2, 0, 1), EntityType.SPIDER);
                zb6.setTarget(t);
                zb6.setFireTicks(0);
                final Spider zb7 = (Spider) Bukkit.getWorld(t.getWorld().getName()).spawnEntity(t.getLocation().add(2, 0, -1), EntityType.SPIDER);
                zb7.setTarget(t);
                zb7.setFireTicks(0);
                
                zb.setCustomName(Main.spidersname);
                zb1.setCustomName(Main.spidersname);
                zb2.setCustomName(Main.spidersname);
                zb3.setCustomName(Main.spidersname);
                zb4.setCustomName(Main.spidersname);
                zb5.setCustomName(Main.spidersname);
                zb6.setCustomName(Main.spidersname);
                zb7.setCustomName(Main.spidersname);
                
                t.playSound(t.getLocation(), Sound.GHAST_SCREAM2, 10f, 10f);
                t.playSound(t.getLocation(), Sound.GHAST_SCREAM, 10f, 10f);
                t.playSound(t.getLocation(), Sound.GHAST_SCREAM2, 10f, 10f);
                t.playSound(t.getLocation(), Sound.GHAST_SCREAM, 10f, 10f);
                t.playSound(t.getLocation(), Sound.GHAST_CHARGE, 10f, 10f);    
                t.playSound(t.getLocation(), Sound.GHAST_DEATH, 10f, 10f);
                t.playSound(t.getLocation(), Sound.GHAST_DEATH, 10f, 10f);
                t.playSound(t.getLocation(), Sound.GHAST_DEATH, 10f, 10f);
                
                Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
                  
                  @Override
                  public void run() {
                    // Same cleanup as the other raids. This raid has no held item to give back.
                    t.showPlayer(p);
                    zb.remove();
                    zb1.remove();
                    zb2.remove();
                    zb3.remove();
                    zb4.remove();
                    zb5.remove();
                    zb6.remove();
                    zb7.remove();
                  }
                }, 100L);
            }
	    }
 	   }
	}

  /** Takes one raid spawner from the hand: a stack loses one, a single spawner is removed. */
  private static void takeOneSpawner(Player p) {
    // Example: a stack of 3 becomes 2 in the same hand slot, while a stack of 1 goes through
    // Inventory.remove instead of having its amount set to 0.
    if(p.getItemInHand().getAmount() > 1) {
      p.getItemInHand().setAmount(p.getItemInHand().getAmount() - 1);
    } else {
      p.getInventory().remove(p.getItemInHand());
    }
  }
}
