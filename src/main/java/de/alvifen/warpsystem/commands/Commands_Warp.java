/*
 * Handles /warp for any player, with no permission check: it looks up the named Location in the
 * shared warp YAML, teleports the player and plays a sound. It then sends the configurable
 * teleport message if Message.Enabled is true. An unknown name sends the NotExists message
 * instead.
 */
package de.alvifen.warpsystem.commands;

import de.alvifen.warpsystem.Main;
import de.alvifen.warpsystem.utils.Utils_Locations;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands_Warp implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player){
			Player p = (Player) sender;
			if(command.getName().equalsIgnoreCase("warp")){
				if(args.length == 0){
					p.sendMessage(Main.prefix() + "§eVerwende §c/warp §7[§eName§7]");
				}else{
					if(Utils_Locations.cfg.getString(args[0]) != null){
						// The cast works because the YAML loader rebuilds Location objects from
						// their serialized form.
						Location loc = (Location) Utils_Locations.cfg.get(args[0]);
						p.teleport(loc);
						// The sound is played after the teleport at the player's new location,
						// with volume 5 and pitch 5.
						p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 5, 5);
						// Turning Message.Enabled off hides only the chat text; the teleport and
						// the sound still happen.
						if(Main.getInstance().getConfig().getBoolean("Message.Enabled")){
							String teleportMessage = Main.getInstance().getConfig().getString("Message.Teleport");
							// Here '&' is converted before %warpname% is filled in, so a '&' in
							// the warp name stays literal, unlike in /delwarp.
							teleportMessage = teleportMessage.replaceAll("&", "§");
							teleportMessage = teleportMessage.replaceAll("%pr%", Main.prefix());
							teleportMessage = teleportMessage.replace("%warpname%", args[0]);
							p.sendMessage(teleportMessage);
						}
					}else{
						String noexists = Main.getInstance().getConfig().getString("Message.NotExists");
						noexists = noexists.replaceAll("&", "§");
						noexists = noexists.replaceAll("%pr%", Main.prefix());
						noexists = noexists.replace("%warpname%", args[0]);
						p.sendMessage(noexists);
					}
				}
			}
		}
		return true;
	}

}
