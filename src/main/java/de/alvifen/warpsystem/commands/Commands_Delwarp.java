/*
 * Handles /delwarp for players with WarpSystem.DelWarp by removing the named key from the shared
 * warp YAML and writing the file at once. A missing argument gives the usage line, and an unknown
 * name gives the configurable NotExists message. Senders that are not players get no reply.
 */
package de.alvifen.warpsystem.commands;

import de.alvifen.warpsystem.Main;
import de.alvifen.warpsystem.utils.Utils_Locations;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands_Delwarp implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player){
			Player p = (Player) sender;
			if(command.getName().equalsIgnoreCase("delwarp")){
				if(p.hasPermission("WarpSystem.DelWarp")){
					if(args.length == 0){
						p.sendMessage(Main.prefix() + "§eVerwende §c/delwarp §7[§eName§7]");
					}else{
						// Bukkit's getString returns the toString of any stored value, so this is
						// non-null for a saved Location too and works as an existence test.
						if(Utils_Locations.cfg.getString(args[0]) != null){
							// Setting a path to null removes the key; saveWarp persists it right
							// away, so the deletion survives a restart.
							Utils_Locations.cfg.set(args[0], null);
							new Utils_Locations().saveWarp();
							p.sendMessage(Main.prefix() + "§7Du hast den Warp §e" + args[0] + " §cgelöscht!");
						}else{
							String notexists = Main.getInstance().getConfig().getString("Message.NotExists");
							notexists = notexists.replaceAll("%pr%", Main.prefix());
							notexists = notexists.replace("%warpname%", args[0]);
							// Colours are converted after the placeholders here, so a '&' in the
							// typed name also becomes '§'; "a&b" is shown as "a§b".
							notexists = notexists.replaceAll("&", "§");
							p.sendMessage(notexists);
						}
					}
				}else{
					p.sendMessage(Main.NoPerm());
				}
			}
		}
		// Every path returns true, so Bukkit never prints the command's usage text.
		return true;
	}

}
