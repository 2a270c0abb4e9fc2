/*
 * Asks a version endpoint for the plugin's latest published version and reports whether it differs
 * from the running one.
 */
package de.beltafen.halloween.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker {
	
	private final JavaPlugin plugin;
	private final int id;
	
	public UpdateChecker(JavaPlugin plugin, int id){
		this.plugin = plugin;
		this.id = id;
	}
	
	//Liest die neuste Version von SpigotMC; halloween.update-url ersetzt die Adresse
	public boolean checkForUpdates() throws Exception {
		// The id is appended straight to the base address, so a replacement must end where the id
		// belongs, such as a folder URL with a trailing slash.
		URL url = new URL(System.getProperty("halloween.update-url", "https://api.spigotmc.org/legacy/update.php?resource=") + id);
		try(BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))){
			// Any differing first line counts as an update, an older version too; whitespace
			// around it is trimmed.
			return !plugin.getDescription().getVersion().equals(reader.readLine().trim());
		}
	}

}
