/*
 * Handles /setwarp for players with WarpSystem.Setwarp by storing the player's current Location
 * under the given name in the shared warp YAML and saving the file at once. An existing name is
 * refused rather than overwritten.
 */
package de.alvifen.warpsystem.commands;

import de.alvifen.warpsystem.Main;
import de.alvifen.warpsystem.utils.Utils_Locations;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands_Setwarp implements CommandExecutor {
	
	public static List<String> warps = new ArrayList<String>();

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player){
			Player p = (Player) sender;
			if(command.getName().equalsIgnoreCase("setwarp")){
				if(p.hasPermission("WarpSystem.Setwarp")){
					if(args.length == 0){
						p.sendMessage(Main.prefix() + "§eVerwende §c/setwarp §7[§eName§7]");
					}else{
						// Keys are case-sensitive, so "Spawn" and "spawn" are separate warps; a
						// '.' in the name is read as a path separator and creates a nested
						// section.
						if(Utils_Locations.cfg.getString(args[0]) != null){
							p.sendMessage(Main.prefix() + "§7Der Warp §e" + args[0] + " §cexistiert §7bereits§c!");
						}else{
							// Location is serializable by Bukkit, so it is written as a map of
							// world, coordinates, yaw and pitch and read back as a Location.
							Utils_Locations.cfg.set(args[0], p.getLocation());
							new Utils_Locations().saveWarp();
							p.sendMessage(Main.prefix() + "§7Der Warp §e" + args[0] + " §7wurde §aerstellt!");
						}
					}
				}else{
					p.sendMessage(Main.NoPerm());
				}
			}
		}
		return true;
	}

}
