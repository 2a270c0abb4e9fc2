// Stand-in for the Minecraft server (NMS v1_8_R3): a player's handle with its connection.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer extends Entity {

	public PlayerConnection playerConnection;

	public EntityPlayer(PlayerConnection playerConnection) {
		this.playerConnection = playerConnection;
	}
}
