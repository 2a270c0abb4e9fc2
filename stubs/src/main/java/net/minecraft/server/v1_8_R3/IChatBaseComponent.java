// Stand-in for the Minecraft server (NMS v1_8_R3): a chat component parsed from JSON.
package net.minecraft.server.v1_8_R3;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public interface IChatBaseComponent {

	String getText();

	class ChatSerializer {

		public static IChatBaseComponent a(String json) {
			String text = new Gson().fromJson(json, JsonObject.class).get("text").getAsString();
			return () -> text;
		}
	}
}
