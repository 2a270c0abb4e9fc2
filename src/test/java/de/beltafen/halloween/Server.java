/*
 * Builds a temporary server folder holding the config and a plugin jar, then runs the server jar
 * as a separate Java process fed by console lines. Each run starts a fresh process in the same
 * folder, so config.yml written by one run is read by the next. Output is only returned once stop
 * ends the process.
 */
package de.beltafen.halloween;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

/** Runs the stand-in server of stubs/ in a folder of its own, with the plugin jar made from target/classes. */
class Server {

	static final String PREFIX = "§8» §5Halloween §8» §a";
	static final String SHOP = "Shop:\n  X: 10.5\n  Y: 64\n  Z: 10.5\n  Yaw: 0\n  Pitch: 0\n  World: world\n";
	/** What a config needs so that Main.checkConfig keeps the other values as they are. */
	static final String BASE = "Setting:\n  Permission: system.halloween\nMessage:\n  Prefix: '&8%> &5Halloween &8%> &a'\n";

	final Path dir;

	Server(String config) throws IOException {
		dir = Files.createTempDirectory("halloween");
		Files.createDirectories(dir.resolve("plugins/Halloween"));
		// An empty config writes no file, so the plugin starts without any settings of its own.
		if (!config.isEmpty()) {
			Files.writeString(dir.resolve("plugins/Halloween/config.yml"), config);
		}
		Path classes = Paths.get("target/classes");
		try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(dir.resolve("plugins/Halloween.jar"))); Stream<Path> files = Files.walk(classes)) {
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				// Entry names are paths relative to target/classes, so packages and resources sit
				// at the jar's root.
				jar.putNextEntry(new JarEntry(classes.relativize(file).toString()));
				Files.copy(file, jar);
			}
		}
	}

	/** Config lines that give each named player that many coins. */
	static String coins(Object... playersAndCoins) {
		StringBuilder yaml = new StringBuilder("HalloweenCoins:\n");
		for (int i = 0; i < playersAndCoins.length; i += 2) {
			// Arguments alternate name and coins; an odd count fails at i + 1, and a non-String
			// name fails at the cast.
			yaml.append("  ").append(uuid((String) playersAndCoins[i])).append(": ").append(playersAndCoins[i + 1]).append('\n');
		}
		return yaml.toString();
	}

	static UUID uuid(String player) {
		// This is how Bukkit derives an offline player's UUID, and config balances are keyed by
		// it.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + player).getBytes(UTF_8));
	}

	String config() throws IOException {
		return Files.readString(dir.resolve("plugins/Halloween/config.yml"));
	}

	/** Types the console lines and stop; returns all that the server printed. */
	String run(String... lines) throws Exception {
		return runWithUpdates(Paths.get("stubs/update-site").toUri().toString(), lines);
	}

	String runWithUpdates(String updateUrl, String... lines) throws Exception {
		Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-Dhalloween.update-url=" + updateUrl, "-jar",
				Paths.get(CraftServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString()).directory(dir.toFile()).redirectErrorStream(true).start();
		try (OutputStream in = server.getOutputStream()) {
			in.write((String.join("\n", lines) + "\nstop\n").getBytes(UTF_8));
		}
		String out = new String(server.getInputStream().readAllBytes(), UTF_8);
		server.waitFor();
		return out;
	}

	static int count(String text, String part) {
		// Limit -1 keeps trailing empty pieces, so a match at the very end still counts: "abab"
		// split on "ab" gives three pieces, so the count is 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
