// Stand-in for Bukkit's static access to the server and its console.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {

	/**
	 * Every new Server replaces this; Bukkit's setServer refuses a second one.
	 */
	static Server server;

	public static Server getServer(){
		return server;
	}

	public static CommandSender getConsoleSender(){
		return message -> System.out.println("[Console] " + message);
	}
}
