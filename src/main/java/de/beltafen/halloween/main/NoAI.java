/*
 * Turns an entity's AI on or off through its server-side NBT data.
 */
package de.beltafen.halloween.main;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;

public class NoAI {
	
	public static void setAiEnabled(Entity entity, boolean enabled){
		net.minecraft.server.v1_8_R3.Entity nmsEntity = ((CraftEntity) entity).getHandle();
		NBTTagCompound tag = new NBTTagCompound();
		// Copies the entity's data into the compound first, so only NoAI differs when f reads it
		// back.
		nmsEntity.c(tag);
		tag.setInt("NoAI", enabled ? 0 : 1);
		nmsEntity.f(tag);
	}

}
