// Stand-in for the Minecraft server (NMS v1_8_R3): a player's connection; a sent packet is printed.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public class PlayerConnection {

	private final String name;

	public PlayerConnection(String name) {
		this.name = name;
	}

	public void sendPacket(Packet packet) {
		CraftServer.print("[" + name + "] " + packet);
	}
}
