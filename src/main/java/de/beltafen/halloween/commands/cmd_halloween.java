/*
 * Handles /halloween for players holding Main.permission: the setshop argument spawns a witch at
 * the player's position, names it Main.shopname, switches its AI off through NoAI, keeps it in the
 * static Shop field and saves the block-centred location to the plugin config. Non-players get an
 * error message, and every path returns false.
 */
package de.beltafen.halloween.commands;

import de.beltafen.halloween.main.Main;
import de.beltafen.halloween.main.NoAI;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Witch;

public class cmd_halloween
  implements CommandExecutor
{
  /**
   * Holds the last witch spawned by setshop; each later setshop overwrites the reference.
   */
  public static Witch Shop;
  
  public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args)
  {
    if (sender instanceof Player)
    {
      Player p = (Player)sender;
      if (p.hasPermission(Main.permission))
      {
        // Arguments other than setshop are ignored without a message; only an empty argument list
        // gets the usage hint.
        if (args.length > 0)
        {
          if (args[0].equals("setshop"))
          {
            // Witches are hostile mobs, which Peaceful difficulty removes, so setshop is refused
            // there.
            if (Bukkit.getWorld(p.getLocation().getWorld().getName()).getDifficulty() != Difficulty.PEACEFUL)
            {
              Shop = (Witch)p.getWorld().spawnEntity(p.getLocation(), EntityType.WITCH);
              Shop.setCustomName(Main.shopname);
              Shop.setCustomNameVisible(true);
              NoAI.setAiEnabled(Shop, false);
              // X and Z are stored as block centres, e.g. x 10.7 gives 10.5 and x -3.2 gives block
              // -4, so -3.5; Y stays the block's integer height.
              Main.getInstance().getConfig().set("Shop.X", p.getLocation().getBlockX() + 0.5D);
              Main.getInstance().getConfig().set("Shop.Y", p.getLocation().getBlockY());
              Main.getInstance().getConfig().set("Shop.Z", p.getLocation().getBlockZ() + 0.5D);
              Main.getInstance().getConfig().set("Shop.Yaw", p.getLocation().getYaw());
              Main.getInstance().getConfig().set("Shop.Pitch", p.getLocation().getPitch());
              Main.getInstance().getConfig().set("Shop.World", p.getWorld().getName());
              Main.getInstance().saveConfig();
            }
            else
            {
              p.sendMessage(Main.prefix + "§eDie Difficulty darf nicht auf §5Peaceful §esein!");
            }
          }
        }
        else {
          p.sendMessage(Main.prefix + "§eBitte benutze §5/halloween setshop §eum den Shop zusetzen");
        }
      }
    }
    else
    {
      sender.sendMessage("§cDu musst ein Spieler sein um diesen Befehl ausfürhen zu können!");
    }
    return false;
  }
}
