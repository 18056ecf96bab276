/*
 * Drives the warp plug-in end to end through the scripted Server in org.bukkit. Each test starts
 * from a deleted plugins folder and a freshly enabled server, then feeds it script lines or calls
 * events directly. Results are read from three places: what the player recorded, in order, the
 * console output captured from System.out, and the YAML files on disk. Warps live in the static
 * Utils_Locations.cfg and its file Utils_Locations.f, so enable resets that map and a restart has
 * to bring warps back from the file.
 */
package de.alvifen.warpsystem;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import de.alvifen.warpsystem.utils.Utils_Locations;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.Before;
import org.junit.Test;

/** Each test enables the plug-in as the stand-in server's start does, in an empty plugins/ under target/. */
public class WarpSystemTest {

	/**
	 * HOME is how Location.toString prints the player's start point (world 0 64 0, yaw and pitch
	 * 0), so it matches both his position and a warp saved there.
	 */
	static final String PREFIX = "§8[§aWarpSystem§8] ", HOME = "world 0.0 64.0 0.0 0.0 0.0";
	/**
	 * Receives everything printed to System.out, including lines the plug-in sends to the console
	 * sender, which carry a [Console] prefix.
	 */
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private Server server;
	private Player player;

	@Before
	public void start() throws Exception {
		// Removes files left by an earlier test, so every test sees the files the plug-in writes
		// on a first start.
		delete(new File("plugins"));
		// Autoflush and UTF-8 keep the § colour codes intact for console.toString("UTF-8").
		System.setOut(new PrintStream(console, true, "UTF-8"));
		enable();
	}

	private void enable() throws Exception {
		// Utils_Locations.cfg is static: a new JVM would start it empty.
		Utils_Locations.cfg = new YamlConfiguration();
		// The Server constructor makes itself Bukkit's static server, so the plug-in enabled next
		// sees this instance.
		server = new Server();
		player = server.player;
		server.enable();
	}

	private static void delete(File file){
		// listFiles gives null for a plain file or a missing path, which ends the recursion; a
		// failed delete is ignored.
		File[] children = file.listFiles();
		for(int i = 0; children != null && i < children.length; i++){
			delete(children[i]);
		}
		file.delete();
	}

	private void run(String... lines) throws Exception {
		for(String line : lines){
			// Script lines: /name args runs a command, perm grants a node, move sets x y z with
			// yaw and pitch 0, sign writes a sign, and click right-clicks the last sign.
			server.run(line);
		}
	}

	private void call(Object event) throws Exception {
		// A listener's exception arrives wrapped in an InvocationTargetException.
		server.getPluginManager().callEvent(event);
	}

	private String last(){
		// Throws IndexOutOfBoundsException when nothing has been received yet.
		return player.received.get(player.received.size() - 1);
	}

	private static String notExists(String name){
		return PREFIX + "§7Der Warp §e" + name + " §cexistiert §7nicht§c!";
	}

	@Test
	public void enableWritesConfigAndWarpsAndSaysSo() throws Exception {
		File file = new File("plugins/WarpSystem/config.yml");
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("# Plugin version 1.0 \n#  Plugin by [ExampleCoder]\n"));
		for(String key : asList("Prefix", "NoPermission", "Message.Enabled", "Message.Teleport", "Message.NotExists", "Title.Line1", "Title.Line2")){
			assertNotNull(key, YamlConfiguration.loadConfiguration(file).get(key));
		}
		assertTrue(Utils_Locations.f.exists());
		assertTrue(console.toString("UTF-8").contains("[Console] " + PREFIX + "§7Das §aWarpSystem §7wurde geladen"));
	}

	@Test
	public void setwarpStoresWhereThePlayerStandsAcrossARestart() throws Exception {
		player.location = new Location("world", 1, 2, 3, 90, 45);
		run("perm WarpSystem.Setwarp", "/setwarp home");
		assertEquals(PREFIX + "§7Der Warp §ehome §7wurde §aerstellt!", last());
		// Re-enabling with an emptied Utils_Locations.cfg makes /warp depend on what the warp file
		// holds.
		server.plugin.onDisable();
		enable();
		run("/warp home");
		assertEquals("world 1.0 2.0 3.0 90.0 45.0", player.location.toString());
		// Server.enable calls onEnable directly, so an IllegalStateException thrown there for the
		// unparsable file arrives unwrapped.
		Files.write(Utils_Locations.f.toPath(), "home: [".getBytes());
		assertThrows(IllegalStateException.class, this::enable);
	}

	@Test
	public void setwarpKeepsAnExistingWarp() throws Exception {
		run("perm WarpSystem.Setwarp", "/setwarp home", "move 5 70 5", "/setwarp home");
		assertEquals(PREFIX + "§7Der Warp §ehome §cexistiert §7bereits§c!", last());
		// The stored warp still prints as the first position, not 5 70 5.
		assertEquals(HOME, Utils_Locations.cfg.getString("home"));
	}

	@Test
	public void commandsRefuseWithoutTheirPermission() throws Exception {
		run("/setwarp home", "/delwarp home");
		String noPermission = PREFIX + "§7Dazu hast du §ckeine §7Berechtigung§c!";
		assertEquals(asList(noPermission, noPermission), player.received);
	}

	@Test
	public void eachCommandAsksForTheNameAndIsNotMisused() throws Exception {
		run("perm WarpSystem.Setwarp", "perm WarpSystem.DelWarp");
		for(String name : asList("setwarp", "warp", "delwarp")){
			// Calling execute directly exposes its return value; true means the command answered
			// the empty argument list itself.
			assertTrue(server.plugin.getCommand(name).execute(player, name, new String[0]));
			assertEquals(PREFIX + "§eVerwende §c/" + name + " §7[§eName§7]", last());
		}
	}

	@Test
	public void unknownNamesAreSaid() throws Exception {
		run("perm WarpSystem.DelWarp", "/warp home", "/delwarp home");
		assertEquals(asList(notExists("home"), notExists("home")), player.received);
	}

	@Test
	public void warpTeleportsWithSoundAndMessage() throws Exception {
		run("perm WarpSystem.Setwarp", "/setwarp home", "move 5 70 5", "/warp home");
		// Entry 0 is the setwarp reply; the teleport, the sound at the warp point and the message
		// must follow in this order.
		assertEquals(asList("teleport to " + HOME, "sound ENDERMAN_TELEPORT at " + HOME, PREFIX + "§7Du wurdest zum Warp §ehome §7teleportiert"), player.received.subList(1, 4));
		assertEquals(HOME, player.location.toString());
	}

	@Test
	public void warpWithoutMessage() throws Exception {
		// Only the in-memory config changes, with nothing saved or reloaded, so the command has to
		// read this setting when it runs.
		server.plugin.getConfig().set("Message.Enabled", false);
		run("perm WarpSystem.Setwarp", "/setwarp home", "/warp home");
		assertEquals("sound ENDERMAN_TELEPORT at " + HOME, last());
	}

	@Test
	public void delwarpDeletesTheWarp() throws Exception {
		run("perm WarpSystem.Setwarp", "perm WarpSystem.DelWarp", "/setwarp home", "/delwarp home", "/warp home");
		assertEquals(asList(PREFIX + "§7Du hast den Warp §ehome §cgelöscht!", notExists("home")), player.received.subList(1, 3));
		// Reloading the file shows that the deletion was saved to disk.
		assertNull(YamlConfiguration.loadConfiguration(Utils_Locations.f).get("home"));
	}

	@Test
	public void onlyWarpSignsGetTheMarker() throws Exception {
		run("perm WarpSystem.Setwarp", "/setwarp home");
		String[] warp = {"[wARp]", "home"}, other = {"Hallo", "home"};
		call(new SignChangeEvent(warp));
		call(new SignChangeEvent(other));
		// The events write into the given arrays, which are read back here; [wARp] shows that the
		// tag is matched ignoring case.
		assertEquals(asList("§8[§aWarp§8]", "home", "Hallo", "home"), asList(warp[0], warp[1], other[0], other[1]));
	}

	@Test
	public void clickOnAWarpSignTeleportsWithTitle() throws Exception {
		// The sign script line lets the event rewrite [Warp] before the block is built from the
		// same array, so click finds the marker.
		run("perm WarpSystem.Setwarp", "/setwarp home", "move 5 70 5", "sign [Warp] home", "click");
		assertEquals(asList("teleport to " + HOME, "title §8[§aWarp§8] / §7Teleportiere zu §ehome"), player.received.subList(1, 3));
	}

	@Test
	public void onlyARightClickOnAWarpSignCountsAndAMissingWarpIsSaid() throws Exception {
		// A left click on a marked sign and a right click on an unmarked one are both ignored,
		// even though the warp is missing.
		call(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, new Block(new Sign(new String[]{"§8[§aWarp§8]", "nowhere"}))));
		run("sign Hallo nowhere", "click");
		assertTrue(player.received.isEmpty());
		run("sign [Warp] nowhere", "click");
		assertEquals(asList(notExists("nowhere")), player.received);
	}

	@Test
	public void creditsTagIsAnsweredAndNotShown() throws Exception {
		// A chat line starting with the credits tag is cancelled and answered; ordinary chat is
		// left alone and gets no reply.
		PlayerChatEvent tag = new PlayerChatEvent(player, "#examplecoder hi"), other = new PlayerChatEvent(player, "hello");
		call(tag);
		call(other);
		assertEquals(asList(true, false), asList(tag.isCancelled(), other.isCancelled()));
		assertEquals(asList(PREFIX + "§eProgrammiert von §fExampleCoder §7on §6SpigotMC"), player.received);
	}
}
