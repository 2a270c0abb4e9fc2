// Stand-in for the Minecraft server (NMS v1_8_R3): a packet to a client; toString tells what the client shows.
package net.minecraft.server.v1_8_R3;

public interface Packet {
}
