// Stand-in for the Minecraft server: a class holding event handlers.
package org.bukkit.event;

public interface Listener {
}
