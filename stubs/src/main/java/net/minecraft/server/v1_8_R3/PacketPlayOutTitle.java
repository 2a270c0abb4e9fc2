// Stand-in for the Minecraft server (NMS v1_8_R3): a title, subtitle or title times packet.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle implements Packet {

	/**
	 * Lacks CLEAR and RESET, which the server's own enum also has.
	 */
	public enum EnumTitleAction {
		TITLE, SUBTITLE, TIMES
	}

	private final EnumTitleAction action;
	private final IChatBaseComponent text;
	private final int fadeIn, stay, fadeOut;

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
		this(action, text, -1, -1, -1);
	}

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
		this.action = action;
		this.text = text;
		this.fadeIn = fadeIn;
		this.stay = stay;
		this.fadeOut = fadeOut;
	}

	@Override
	public String toString() {
		return action == EnumTitleAction.TIMES ? "title times: " + fadeIn + " " + stay + " " + fadeOut
				: action.name().toLowerCase() + ": " + text.getText();
	}
}
