// Stand-in for the Bukkit server: enables the plug-in that plugin.yml names, then plays one player from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A class that loads the plug-in itself and replays script lines; Bukkit's Server is an interface.
 */
public class Server {

	private final PluginManager pluginManager = new PluginManager();
	public final Player player = new Player("Player", new Location("world", 0, 64, 0, 0, 0));
	public JavaPlugin plugin;
	private Block sign;

	public Server(){
		Bukkit.server = this;
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public void enable() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public void run(String line) throws ReflectiveOperationException {
		String[] words = line.split(" ");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if(line.startsWith("/")){
			String name = words[0].substring(1);
			// An unknown command gives a NullPointerException here, whereas Bukkit answers it with
			// a message.
			plugin.getCommand(name).execute(player, name, args);
		}else if(words[0].equals("chat")){
			PlayerChatEvent chat = new PlayerChatEvent(player, line.substring(5));
			pluginManager.callEvent(chat);
			if(!chat.isCancelled()){
				System.out.println("<" + player.getName() + "> " + chat.getMessage());
			}
		}else if(words[0].equals("sign")){
			String[] lines = Arrays.copyOf(args, 4);
			Arrays.fill(lines, args.length, 4, "");
			pluginManager.callEvent(new SignChangeEvent(lines));
			sign = new Block(new Sign(lines));
			System.out.println("[Sign] " + String.join(" | ", lines));
		}else if(words[0].equals("click")){
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, sign));
		}else if(words[0].equals("move")){
			player.location = new Location("world", Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]), 0, 0);
		}else if(words[0].equals("perm")){
			player.permissions.add(args[0]);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for(String line = in.readLine(); line != null; line = in.readLine()){
			try{
				server.run(line);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		server.plugin.onDisable();
	}
}
