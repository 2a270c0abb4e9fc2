// Stand-in for the Minecraft server (NMS v1_8_R3): an entity's handle, which keeps the NoAI flag.
package net.minecraft.server.v1_8_R3;

public class Entity {

	public boolean noAI;

	/** Writes the entity's data into the compound. */
	public boolean c(NBTTagCompound tag) {
		tag.setInt("NoAI", noAI ? 1 : 0);
		return true;
	}

	/** Reads the entity's data from the compound. */
	public void f(NBTTagCompound tag) {
		noAI = tag.getInt("NoAI") != 0;
	}
}
