/*
 * Turns signs into warp points with two listeners. When a sign is written with "[Warp]" on its
 * first line, that line is replaced by a coloured header. Right-clicking a sign with that exact
 * header reads the second line as the warp name, teleports the player to the stored Location and
 * shows a title. A failure while reading or teleporting sends the NotExists message.
 */
package de.alvifen.warpsystem.sign;

import de.alvifen.warpsystem.Main;
import de.alvifen.warpsystem.utils.Utils_Locations;

import org.bukkit.Location;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class WarpSign implements Listener {
	
	@EventHandler
	public void onSign(SignChangeEvent event){
		// The "[Warp]" match ignores case, so "[warp]" also creates a warp sign.
		if(event.getLine(0).equalsIgnoreCase("[Warp]") || event.getLine(1).equalsIgnoreCase(Utils_Locations.cfg.getString(event.getLine(1))) ){
			// The clicking handler compares against this exact coloured text, so both strings must
			// be changed together.
			event.setLine(0, "§8[§aWarp§8]");
			// The second line is kept as typed and is later used as the key in the warp YAML.
			event.setLine(1, event.getLine(1));
		}
	}
	
	@EventHandler
	public void onSignClick(PlayerInteractEvent event){
			Player p = event.getPlayer();
			// Only right-clicks on a block are handled; clicks in the air have no clicked block.
			if(event.getAction() == Action.RIGHT_CLICK_BLOCK){
			if(event.getClickedBlock().getState() instanceof Sign){
				Sign sign = (Sign) event.getClickedBlock().getState();
				if(sign.getLine(0).equalsIgnoreCase("§8[§aWarp§8]") && sign.getLine(1).equalsIgnoreCase(sign.getLine(1))){
					// Any exception in this block, for example a stored value that is not a
					// Location, ends in the NotExists message and not a teleport.
					try{
						Location loc = (Location) Utils_Locations.cfg.get(sign.getLine(1));
						p.teleport(loc);
						String titleLine1 = Main.getInstance().getConfig().getString("Title.Line1");
						titleLine1 = titleLine1.replaceAll("&", "§");
						String titleLine2 = Main.getInstance().getConfig().getString("Title.Line2");
						titleLine2 = titleLine2.replaceAll("&", "§");
						titleLine2 = titleLine2.replace("%warpname%", sign.getLine(1));
						// The title's two lines come from Title.Line1 and Title.Line2, with '&'
						// codes converted and %warpname% replaced by the sign's second line.
						p.sendTitle(titleLine1, titleLine2);
					}catch(Exception e){
							String notexists = Main.getInstance().getConfig().getString("Message.NotExists");
							notexists = notexists.replaceAll("%pr%", Main.prefix());
							notexists = notexists.replace("%warpname%", sign.getLine(1));
							notexists = notexists.replaceAll("&", "§");
							p.sendMessage(notexists);
					}
				}	
			}
		}
	}
	
	
}
