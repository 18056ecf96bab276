/*
 * Bukkit plugin entry point: on enable it stores the running instance, registers the sign
 * listener, itself as a chat listener and the three warp command executors, writes the config
 * defaults and then loads the warp file. The static helpers prefix() and NoPerm() read message
 * text from the plugin config and turn '&' colour codes into '§'. The command and sign classes
 * call these helpers, so they depend on instance having been set in onEnable.
 */
package de.alvifen.warpsystem;

import de.alvifen.warpsystem.commands.Commands_Delwarp;
import de.alvifen.warpsystem.commands.Commands_Setwarp;
import de.alvifen.warpsystem.commands.Commands_Warp;
import de.alvifen.warpsystem.sign.WarpSign;
import de.alvifen.warpsystem.utils.Utils_Locations;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Assigned in onEnable and read through getInstance() by every class here that needs the
	 * plugin config, so it is null until the plugin is enabled.
	 */
	public static Main instance;
	
	public static String prefix(){
		String pr = Main.getInstance().getConfig().getString("Prefix");
		// '&' has no special meaning in a regex, so this is a plain replacement; the default
		// "&8[&aWarpSystem&8] " becomes "§8[§aWarpSystem§8] ".
		pr = pr.replaceAll("&", "§");
		return pr;
	}
	
	public static String NoPerm(){
		String noperm = Main.getInstance().getConfig().getString("NoPermission");
		noperm = noperm.replaceAll("&", "§");
		// prefix() returns text that is already converted, so the inserted prefix needs no second
		// pass.
		noperm = noperm.replaceAll("%pr%", prefix());
		return noperm;
	}
	
	public void onEnable() {
		instance = this;
		// Commands and listeners are registered before the config and warps are loaded; loadWarps
		// runs last and uses prefix() in its console messages.
		load();
		config();
		new Utils_Locations().loadWarps();
		Bukkit.getConsoleSender().sendMessage(prefix() + "§7Das §aWarpSystem §7wurde geladen");
	}

	public void onDisable() {
		
	}

	public void load(){
		PluginManager p = Bukkit.getServer().getPluginManager();
		p.registerEvents(new WarpSign(), this);
		p.registerEvents(this, this);
		getCommand("setwarp").setExecutor(new Commands_Setwarp());
		getCommand("warp").setExecutor(new Commands_Warp());
		getCommand("delwarp").setExecutor(new Commands_Delwarp());
	}
	
	public void config(){
		getConfig().options().header("Plugin version " + instance.getDescription().getVersion() + " \n Plugin by " + instance.getDescription().getAuthors());
		// With copyDefaults on, saveConfig writes any default key that is missing from config.yml
		// and keeps values the admin already changed.
		getConfig().options().copyDefaults(true);
		getConfig().addDefault("Prefix", "&8[&aWarpSystem&8] ");
		getConfig().addDefault("NoPermission", "%pr%&7Dazu hast du &ckeine &7Berechtigung&c!");
		getConfig().addDefault("Message.Enabled", true);
		getConfig().addDefault("Message.Teleport", "%pr%&7Du wurdest zum Warp &e%warpname% &7teleportiert");
		getConfig().addDefault("Message.NotExists", "%pr%&7Der Warp &e%warpname% &cexistiert &7nicht&c!");
		getConfig().addDefault("Title.Line1", "&8[&aWarp&8]");
		getConfig().addDefault("Title.Line2", "&7Teleportiere zu &e%warpname%");
		// Saving first puts the defaults and header on disk, and reloading then reads that written
		// file back.
		saveConfig();
		reloadConfig();
	}
	
	
	public static Main getInstance(){
		return instance;
	}
	
	@EventHandler
	public void onChat(PlayerChatEvent event){
		Player p = event.getPlayer();
		// Messages that start with this marker are cancelled, so other players never see them, and
		// only the sender gets the reply line.
		if(event.getMessage().startsWith("#examplecoder")){
			event.setCancelled(true);
			p.sendMessage(prefix() + "§eProgrammiert von §fExampleCoder §7on §6SpigotMC");
		}
	}
}
