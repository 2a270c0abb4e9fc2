/*
 * Runnable that, when run, puts a saved helmet back on a player, undoing a temporary helmet swap.
 */
package de.beltafen.halloween.listener;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ClearPumpkinThread
  implements Runnable
{
  private ItemStack oldHelmet;
  private Player p;
  
  public ClearPumpkinThread(Player p, ItemStack oldHelmet)
  {
    this.oldHelmet = oldHelmet;
    this.p = p;
  }
  
  public void run()
  {
    this.p.getInventory().setHelmet(this.oldHelmet);
  }
}
