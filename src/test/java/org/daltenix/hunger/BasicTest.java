/*
 * Drives the plug-in end to end: each test types console-style lines into a Server, whose classes
 * print chat, broadcasts and state to standard output, and capture() redirects that output into a
 * buffer for string matching. Every type() call builds a new Server over the same temporary
 * folder, so each call gets a new plug-in instance and new players, while whatever the plug-in
 * wrote under its data folder carries over, as across a restart. The assertions then check who
 * received which message, how events came out, and the positions and inventories that were
 * printed.
 */
package org.daltenix.hunger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BasicTest {
	/**
	 * Built by concatenation so that it matches the colour-prefixed text exactly as the plug-in
	 * sends it.
	 */
	private static final String NO_PERMISSION = ChatColor.RED + "You don't have enough permissions to execute this command!";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;

	@Before
	public void capture() {
		// Every println from the server classes now lands in out, where the tests can inspect it.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restore() {
		// Runs even when a test fails, so output from later tests reaches the real console again.
		System.setOut(console);
	}

	/** Starts the plug-in as the console start does, carries out the typed lines and returns what was printed. */
	private String type(String... lines) throws Exception {
		Server server = new Server(folder.getRoot());
		for (String line : lines) {
			server.run(line);
		}
		String printed = out.toString();
		// Cleared so that the next type() call returns only its own lines.
		out.reset();
		return printed;
	}

	@Test
	public void setlobbySavesTheLobbyForRespawnsAfterARestart() throws Exception {
		String printed = type("steve op", "steve tp 3.5 70 -2.5", "steve /setlobby", "alex /setlobby", "console /setlobby");
		assertTrue(printed.contains("to steve: Lobby is now set!"));
		assertTrue(printed.contains("to alex: " + NO_PERMISSION));
		// The console gets the red error and then the command's usage line, which Server sends
		// whenever onCommand returns false.
		assertTrue(printed.contains("to console: " + ChatColor.RED
				+ "You must be a player to trigger this command!\nto console: /setlobby"));
		// This second type() call starts a new server and a new plug-in, so the lobby can only
		// come from what was saved in the data folder. The coordinates 3.5 and -2.5 print floored,
		// as 3 and -3.
		assertTrue(type("alex respawn").contains("alex respawned at 3 70 -3"));
	}

	@Test
	public void gamemakerIsOneOpWhoFliesWhenAllowed() throws Exception {
		String printed = type("alex /gamemaker", "steve op", "steve /gamemaker", "steve info", "bob op", "bob /gamemaker");
		assertTrue(printed.contains("to alex: " + NO_PERMISSION));
		assertTrue(printed.contains("to steve: You are now the gamemaker!\nto steve: " + ChatColor.GOLD
				+ "Flying is not enabled on this Server!\nsteve at 0 64 0, flying false"));
		assertTrue(printed.contains("to bob: " + ChatColor.RED + "There is already one gamemaker in game"));
		// A new server has new players, so steve needs op again, and this time he also has
		// allowflight.
		printed = type("steve op", "steve allowflight", "steve /gamemaker", "steve info");
		assertTrue(printed.contains("to steve: You are now the gamemaker!\nsteve at 0 64 0, flying true"));
	}

	@Test
	public void spawnchestByTheGamemakerPlacesALootChest() throws Exception {
		String printed = type("steve /spawnchest", "steve op", "steve /gamemaker", "alex /spawnchest", "steve tp 5 64 5",
				"steve /spawnchest", "steve info");
		assertTrue(printed.contains("to steve: You are not the Gamemaker!"));
		assertTrue(printed.contains("to alex: You are not the Gamemaker!"));
		assertTrue(printed.contains("[Broadcast] " + ChatColor.GOLD + "The gamemaker has spawned a chest at the spawnarea!"));
		// The (?s) flag lets .* span lines. The block at steve's position must be a chest that
		// holds at least one stack.
		assertTrue(printed.matches("(?s).*steve at 5 64 5, .*, block CHEST \\[[A-Z_]+ x\\d.*"));
	}

	@Test
	public void onlyAKillByAPlayerIsAnnounced() throws Exception {
		String printed = type("alex die steve", "bob die");
		assertTrue(printed.contains("[Broadcast] " + ChatColor.GOLD + "Player " + ChatColor.RED + "alex" + ChatColor.GOLD
				+ " got killed by " + ChatColor.GREEN + " steve!"));
		// bob died with no killer named, so no announcement mentions him.
		assertFalse(printed.contains("Player " + ChatColor.RED + "bob"));
	}

	@Test
	public void respawnWithoutLobbyIsAtTheWorldSpawnWithTwoApples() throws Exception {
		String printed = type("alex tp 9 70 9", "alex respawn", "alex info");
		assertTrue(printed.contains("to alex: You will now respawn at the Sponsorlobby\nalex respawned at 0 64 0"));
		assertTrue(printed.contains("inventory [APPLE x2]"));
	}

	@Test
	public void theGamemakerQuittingFreesTheRole() throws Exception {
		String printed = type("steve op", "steve /gamemaker", "alex quit", "steve quit", "alex op", "alex /gamemaker");
		// Only the gamemaker's departure is broadcast: no announcement comes just before alex
		// leaves.
		assertFalse(printed.contains("left the game.\nalex left the game"));
		assertTrue(printed.contains("[Broadcast] " + ChatColor.GOLD + "The gamemaker left the game.\nsteve left the game"));
		assertTrue(printed.contains("to alex: You are now the gamemaker!"));
	}

	@Test
	public void onlyTheGamemakersBlockBreakIsCancelled() throws Exception {
		String printed = type("steve op", "steve /gamemaker", "steve break", "alex break");
		// The warning comes before steve's cancelled break, and alex's break, printed right after,
		// goes through.
		assertTrue(printed.contains("to steve: " + ChatColor.RED
				+ "You can't break blocks while being the gamemaker!\nBlock break cancelled\nBlock broken"));
	}
}
