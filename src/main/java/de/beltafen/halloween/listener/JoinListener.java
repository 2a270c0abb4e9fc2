/*
 * Drives a witch shop paid in Halloween coins: on join it sets up a coin account or reports the
 * balance and reminds permitted players to place the shop, on quit it clears the player from the
 * pumpkin cooldown, and it stops players from hurting witches. Right-clicking a witch opens a
 * 27-slot main menu; onItemClick then routes each click by item type and display name, and by
 * inventory title for submenus, to open the jumpscare or raid menus, pay out coins, or charge the
 * buyer and run the effect. Menu builders and click checks are linked only by identical name and
 * title strings.
 */
package de.beltafen.halloween.listener;

import de.beltafen.halloween.main.HallowCoins;
import de.beltafen.halloween.main.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Bat;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Witch;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class JoinListener implements Listener
{
  @SuppressWarnings("deprecation")
@EventHandler
  public void onJoin(PlayerJoinEvent e)
  {
    Player p = e.getPlayer();
    // A new account is set up only when no HalloweenCoins entry exists under the player's UUID and
    // Main.joinmessage is true; in every other case the balance is sent instead.
    if ((Main.getInstance().getConfig().get("HalloweenCoins." + p.getUniqueId().toString()) == null) && (Main.joinmessage))
    {
      p.sendMessage(Main.prefix + "§eDein Halloween Konto wird eingerichtet!");
      HallowCoins.setupPlayer(p);
      p.sendMessage(Main.prefix + "§aDein Halloween Konto wurde erfolgreich eingerichtet!");
    }
    else
    {
      p.sendMessage(Main.prefix + "§aDein Halloween Konto beträgt: §5" + HallowCoins.getCoins(p) + " Coins");
    }
    // Shop.X is written by /halloween setshop together with the other Shop keys, so its absence
    // means the shop has not been placed yet.
    if ((Main.getInstance().getConfig().get("Shop.X") == null) && (p.hasPermission(Main.permission))) {
      p.sendMessage(Main.prefix + "§cYou have to setup the shop! Use /halloween setshop");
    }
  }
  
  @EventHandler
  public void onQuit(PlayerQuitEvent e)
  {
    Player p = e.getPlayer();
    // Drops the leaving player's entry from PumpkinListener.cooldown, so no entry stays behind for
    // a player who is offline.
    PumpkinListener.cooldown.remove(p);
  }
  
  @EventHandler
  public void onEntity(EntityDamageByEntityEvent e)
  {
    // Applies to every witch, not only the shop witch, so no player can damage any witch directly.
    if ((e.getDamager() instanceof Player) && (e.getEntity() instanceof Witch)) {
      e.setCancelled(true);
    }
  }
  
  @EventHandler
  public void onClick(PlayerInteractEntityEvent e)
  {
    Player p = e.getPlayer();
    // The menu is built on every entity interaction but only filled and opened for witches; as
    // with the damage rule, any witch acts as a shop.
    Inventory inv = Bukkit.createInventory(null, 27, Main.prefix + " §5§lShop");
    if (e.getRightClicked().getType() == EntityType.WITCH)
    {
      e.setCancelled(true);
      // Every slot first gets a filler pane named with a single space; onItemClick cancels clicks
      // on exactly that name, so the filler cannot be taken out.
      for (int i = 0; i < 27; i++) {
        inv.setItem(i, Main.createItem(Material.STAINED_GLASS_PANE, 7, 1, new ArrayList<String>(), " "));
      }
      // In 27 slots (three rows of nine), slots 11, 12 and 15 sit in the middle row; onItemClick
      // recognises these buttons by type plus the exact display name given here.
      inv.setItem(11, Main.createItem(Material.SKULL_ITEM, 1, 1, new ArrayList<String>(), "§8» §5Jumpscares §8«"));
      inv.setItem(12, Main.createItem(Material.MOB_SPAWNER, 1, 1, new ArrayList<String>(), "§8» §5Raids §8«"));
      inv.setItem(15, Main.createItem(Material.GOLD_BLOCK, 1, 1, new ArrayList<String>(), "§8» §6In Coins auszahlen lassen §8«"));
      p.openInventory(inv);
    }
  }
  
  @SuppressWarnings("deprecation")
@EventHandler
  public void onItemClick(InventoryClickEvent e)
  {
    Player p = (Player)e.getWhoClicked();
    // The slot-type checks come first, so clicks with no slot or outside the window end before
    // getCurrentItem is read.
    if (e.getSlotType() == null) {
      return;
    }
    if (e.getSlotType() == InventoryType.SlotType.OUTSIDE) {
      return;
    }
    // The checks below are separate ifs rather than else-ifs, so each one runs on every click;
    // matching uses type and name only, so the same item anywhere, even in the player's own
    // inventory, triggers the same action.
    if ((e.getCurrentItem().getType().equals(Material.STAINED_GLASS_PANE)) && 
      (" ".equals(e.getCurrentItem().getItemMeta().getDisplayName()))) {
      e.setCancelled(true);
    }
    if ((e.getCurrentItem().getType().equals(Material.SKULL_ITEM)) && ("§8» §5Jumpscares §8«".equals(e.getCurrentItem().getItemMeta().getDisplayName())))
    {
      // Opening the submenu replaces the main menu, and cancelling keeps the button from being
      // picked up.
      Inventory inv = Bukkit.createInventory(null, 27, "§8» §5§lJumpscares");
      for (int i = 0; i < 27; i++) {
        inv.setItem(i, Main.createItem(Material.STAINED_GLASS_PANE, 7, 1, new ArrayList<String>(), " "));
      }
      // Both jumpscares show a price of 10 in their lore, matching the 10 coins checked and
      // removed in the Jumpscares branch.
      ArrayList<String> puplore = new ArrayList<String>();
      puplore.add(" ");
      puplore.add(" §610 ✪");
      ArrayList<String> flylore = new ArrayList<String>();
      flylore.add(" ");
      flylore.add(" §610 ✪");
      inv.setItem(12, Main.createItem(Material.PUMPKIN, 0, 1, puplore, "§8» §5Kürbis §8«"));
      inv.setItem(14, Main.createItem(Material.FEATHER, 0, 1, flylore, "§8» §5Fliegende Spieler §8«"));
      p.openInventory(inv);
      e.setCancelled(true);
    }
    if ((e.getCurrentItem().getType().equals(Material.MOB_SPAWNER)) && ("§8» §5Raids §8«".equals(e.getCurrentItem().getItemMeta().getDisplayName())))
    {
      Inventory inv = Bukkit.createInventory(null, 27, "§8» §5§lRaids");
      for (int i = 0; i < 27; i++) {
        inv.setItem(i, Main.createItem(Material.STAINED_GLASS_PANE, 7, 1, new ArrayList<String>(), " "));
      }
      // All five raids share one lore with a price of 50, matching the charge in the Raids branch.
      ArrayList<String> raidlore = new ArrayList<String>();
      raidlore.add(" ");
      raidlore.add(" §650 ✪");
      inv.setItem(11, Main.createItem(Material.MOB_SPAWNER, 0, 1, raidlore, "§8» §5ZombieRaid §8«"));
      inv.setItem(12, Main.createItem(Material.MOB_SPAWNER, 0, 1, raidlore, "§8» §5SkelettRaid §8«"));
      inv.setItem(13, Main.createItem(Material.MOB_SPAWNER, 0, 1, raidlore, "§8» §5KuhRaid §8«"));
      inv.setItem(14, Main.createItem(Material.MOB_SPAWNER, 0, 1, raidlore, "§8» §5PigManRaid §8«"));
      inv.setItem(15, Main.createItem(Material.MOB_SPAWNER, 0, 1, raidlore, "§8» §5SpiderRaid §8«"));
      p.openInventory(inv);
      e.setCancelled(true);
    }
    if ((e.getCurrentItem().getType().equals(Material.GOLD_BLOCK)) && ("§8» §6In Coins auszahlen lassen §8«".equals(e.getCurrentItem().getItemMeta().getDisplayName()))) {
        // Pays out whole tens only: with 37 coins, coins is 3, 30 are removed and 7 remain.
        int coins = HallowCoins.getCoins(p) / 10;
      // A balance of 9 or less is refused, since it would pay out 0.
      if (HallowCoins.getCoins(p)<=9) {
        p.sendMessage(Main.prefix + "§cDu hast nicht genügend Coins");
      } else {
        p.sendMessage(Main.prefix + "§aDir wurden §e§l" + coins + " Coins §agut geschrieben!");
        HallowCoins.removeCoins(p, coins * 10);
        // Main.cmd is run as the console after %player% becomes the display name and %anzahl% the
        // payout count, 3 in the example above; the coins are removed before the command runs.
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), Main.cmd.replace("%player%", p.getDisplayName()).replaceAll("%anzahl%", String.valueOf(coins)));
      }
      p.closeInventory();
      e.setCancelled(true);
    }
    // Submenus are told apart by title, which must match the titles of the menus opened above.
    if (e.getInventory().getName().equalsIgnoreCase("§8» §5§lJumpscares"))
    {
      // Every online player, the buyer included, is set as passenger of a newly spawned bat at
      // their own location, and each bat is removed 200 ticks later, about 10 seconds at 20 ticks
      // per second.
      if ((e.getCurrentItem().getType().equals(Material.FEATHER)) && ("§8» §5Fliegende Spieler §8«".equals(e.getCurrentItem().getItemMeta().getDisplayName()))) {
        if (HallowCoins.getCoins(p) >= 10)
        {
          for (Player all : Bukkit.getOnlinePlayers())
          {
            all.playSound(all.getLocation(), Sound.ENDERMAN_DEATH, 1.0F, 2.0F);
            all.playSound(all.getLocation(), Sound.BAT_DEATH, 1.0F, 1.0F);
            // b is final so the anonymous Runnable can remove this exact bat later.
            final Bat b = (Bat)Bukkit.getWorld(all.getWorld().getName()).spawnEntity(all.getLocation(), EntityType.BAT);
            b.setPassenger(all);
            Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable()
            {
              public void run()
              {
                b.remove();
              }
            }, 200L);
          }
          p.sendMessage(Main.prefix + "§aDu hast allen Spielern auf dem Server den Jumpscare " + e.getCurrentItem().getItemMeta().getDisplayName() + " §agesendet!");
          // The check and the charge use the same 10, so a balance of exactly 10 is enough and
          // leaves 0.
          HallowCoins.removeCoins(p, 10);
          p.closeInventory();
        }
        else
        {
          p.closeInventory();
          p.sendMessage(Main.prefix + "§cDu hast zu wenig Halloween Coins dafür!");
        }
        e.setCancelled(true);
      }
      if ((e.getCurrentItem().getType().equals(Material.PUMPKIN)) && ("§8» §5Kürbis §8«".equals(e.getCurrentItem().getItemMeta().getDisplayName()))) {
        if (HallowCoins.getCoins(p) >= 10)
        {
          for (Player all : Bukkit.getOnlinePlayers())
          {
            // The buyer, matched by display name, is skipped, so only other players get the
            // pumpkin.
            if (all.getDisplayName() != p.getDisplayName())
            {
              // The old helmet is read before the pumpkin is placed, so ClearPumpkinThread can put
              // it back 10 ticks later, about half a second.
              ItemStack itemStack = all.getInventory().getHelmet();
              all.getInventory().setHelmet(new ItemStack(Material.PUMPKIN));
              all.playSound(all.getLocation(), Sound.ENDERMAN_DEATH, 1.0F, 2.0F);
              all.playSound(all.getLocation(), Sound.BAT_DEATH, 1.0F, 1.0F);
              Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new ClearPumpkinThread(all, itemStack), 10L);
            }
          }
          p.sendMessage(Main.prefix + "§aDu hast allen Spielern auf dem Server den Jumpscare " + e.getCurrentItem().getItemMeta().getDisplayName() + " §agesendet!");
          HallowCoins.removeCoins(p, 10);
          p.closeInventory();
        }
        else
        {
          p.closeInventory();
          p.sendMessage(Main.prefix + "§cDu hast zu wenig Halloween Coins dafür!");
        }
        e.setCancelled(true);
      }
    }
    if (e.getInventory().getName().equalsIgnoreCase("§8» §5§lRaids"))
    {
      // Each raid branch follows the same order: check for 50 coins, refuse if the buyer already
      // holds any mob spawner, then give a spawner named after that raid and charge 50. All raid
      // items are mob spawners, so the display name is what tells the raids apart.
      if ((e.getCurrentItem().getType().equals(Material.MOB_SPAWNER)) && ("§8» §5ZombieRaid §8«".equals(e.getCurrentItem().getItemMeta().getDisplayName())))
      {
        if (HallowCoins.getCoins(p) >= 50)
        {
          // Any spawner in the inventory blocks the purchase, whatever raid it is, so a player
          // holds one raid at a time; a player with fewer than 50 coins gets the too-few message
          // instead, because the balance is checked first.
          if (p.getInventory().contains(Material.MOB_SPAWNER))
          {
            p.sendMessage(Main.prefix + "§aBitte verbrauche erst deinen Raid, bevor du einen neuen kaufen kannst!");
            p.closeInventory();
            e.setCancelled(true);
            // Returning here skips the remaining raid branches for this click.
            return;
          }
          p.getInventory().addItem(Main.createItem(Material.MOB_SPAWNER, 0, 1, new ArrayList<String>(), "§8» §5ZombieRaid §8«"));
          p.sendMessage(Main.prefix + "§aKlicke nun auf einen Spieler um " + e.getCurrentItem().getItemMeta().getDisplayName() + " §azusenden!");
          HallowCoins.removeCoins(p, 50);
          p.closeInventory();
        }
        else
        {
          p.closeInventory();
          p.sendMessage(Main.prefix + "§cDu hast zu wenig Halloween Coins dafür!");
        }
        e.setCancelled(true);
      }
      // Same flow as ZombieRaid, giving a spawner named SkelettRaid.
      if ((e.getCurrentItem().getType().equals(Material.MOB_SPAWNER)) && ("§8» §5SkelettRaid §8«".equals(e.getCurrentItem().getItemMeta().getDisplayName())))
      {
        if (HallowCoins.getCoins(p) >= 50)
        {
          if (p.getInventory().contains(Material.MOB_SPAWNER))
          {
            p.sendMessage(Main.prefix + "§aBitte verbrauche erst deinen Raid, bevor du einen neuen kaufen kannst!");
            p.closeInventory();
            e.setCancelled(true);
            return;
          }
          p.getInventory().addItem(Main.createItem(Material.MOB_SPAWNER, 0, 1, new ArrayList<String>(), "§8» §5SkelettRaid §8«"));
          p.sendMessage(Main.prefix + "§aKlicke nun auf einen Spieler um " + e.getCurrentItem().getItemMeta().getDisplayName() + " §azusenden!");
          HallowCoins.removeCoins(p, 50);
          p.closeInventory();
        }
        else
        {
          p.closeInventory();
          p.sendMessage(Main.prefix + "§cDu hast zu wenig Halloween Coins dafür!");
        }
        e.setCancelled(true);
      }
      // Same flow as ZombieRaid, giving a spawner named KuhRaid.
      if ((e.getCurrentItem().getType().equals(Material.MOB_SPAWNER)) && ("§8» §5KuhRaid §8«".equals(e.getCurrentItem().getItemMeta().getDisplayName())))
      {
        if (HallowCoins.getCoins(p) >= 50)
        {
          if (p.getInventory().contains(Material.MOB_SPAWNER))
          {
            p.sendMessage(Main.prefix + "§aBitte verbrauche erst deinen Raid, bevor du einen neuen kaufen kannst!");
            p.closeInventory();
            e.setCancelled(true);
            return;
          }
          p.getInventory().addItem(Main.createItem(Material.MOB_SPAWNER, 0, 1, new ArrayList<String>(), "§8» §5KuhRaid §8«"));
          p.sendMessage(Main.prefix + "§aKlicke nun auf einen Spieler um " + e.getCurrentItem().getItemMeta().getDisplayName() + " §azusenden!");
          HallowCoins.removeCoins(p, 50);
          p.closeInventory();
        }
        else
        {
          p.closeInventory();
          p.sendMessage(Main.prefix + "§cDu hast zu wenig Halloween Coins dafür!");
        }
        e.setCancelled(true);
      }
      // Same flow as ZombieRaid, giving a spawner named PigManRaid.
      if ((e.getCurrentItem().getType().equals(Material.MOB_SPAWNER)) && ("§8» §5PigManRaid §8«".equals(e.getCurrentItem().getItemMeta().getDisplayName())))
      {
        if (HallowCoins.getCoins(p) >= 50)
        {
          if (p.getInventory().contains(Material.MOB_SPAWNER))
          {
            p.sendMessage(Main.prefix + "§aBitte verbrauche erst deinen Raid, bevor du einen neuen kaufen kannst!");
            p.closeInventory();
            e.setCancelled(true);
            return;
          }
          p.getInventory().addItem(Main.createItem(Material.MOB_SPAWNER, 0, 1, new ArrayList<String>(), "§8» §5PigManRaid §8«"));
          p.sendMessage(Main.prefix + "§aKlicke nun auf einen Spieler um " + e.getCurrentItem().getItemMeta().getDisplayName() + " §azusenden!");
          HallowCoins.removeCoins(p, 50);
          p.closeInventory();
        }
        else
        {
          p.closeInventory();
          p.sendMessage(Main.prefix + "§cDu hast zu wenig Halloween Coins dafür!");
        }
        e.setCancelled(true);
      }
      // Same flow as ZombieRaid, giving a spawner named SpiderRaid; this is the last check, so
      // other clicks in the Raids menu fall through without being cancelled.
      if ((e.getCurrentItem().getType().equals(Material.MOB_SPAWNER)) && ("§8» §5SpiderRaid §8«".equals(e.getCurrentItem().getItemMeta().getDisplayName())))
      {
        if (HallowCoins.getCoins(p) >= 50)
        {
          if (p.getInventory().contains(Material.MOB_SPAWNER))
          {
            p.sendMessage(Main.prefix + "§aBitte verbrauche erst deinen Raid, bevor du einen neuen kaufen kannst!");
            p.closeInventory();
            e.setCancelled(true);
            return;
          }
          p.getInventory().addItem(Main.createItem(Material.MOB_SPAWNER, 0, 1, new ArrayList<String>(), "§8» §5SpiderRaid §8«"));
          p.sendMessage(Main.prefix + "§aKlicke nun auf einen Spieler um " + e.getCurrentItem().getItemMeta().getDisplayName() + " §azusenden!");
          HallowCoins.removeCoins(p, 50);
          p.closeInventory();
        }
        else
        {
          p.closeInventory();
          p.sendMessage(Main.prefix + "§cDu hast zu wenig Halloween Coins dafür!");
        }
        e.setCancelled(true);
      }
    }
  }
}
