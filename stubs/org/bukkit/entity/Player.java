// Stand-in for Bukkit's Player: prints and keeps what reaches him.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	public final Set<String> permissions = new HashSet<>();
	public final List<String> received = new ArrayList<>();
	public Location location;

	public Player(String name, Location location){
		this.name = name;
		this.location = location;
	}

	public String getName(){
		return name;
	}

	/**
	 * Only added nodes count, whereas Bukkit grants unset nodes to operators.
	 */
	public boolean hasPermission(String node){
		return permissions.contains(node);
	}

	public Location getLocation(){
		return location.clone();
	}

	/**
	 * Returns nothing, whereas Bukkit's teleport reports success.
	 */
	public void teleport(Location location){
		this.location = Objects.requireNonNull(location, "location");
		show("teleport to " + location);
	}

	@Override
	public void sendMessage(String message){
		show(message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch){
		show("sound " + sound + " at " + location);
	}

	public void sendTitle(String title, String subtitle){
		show("title " + title + " / " + subtitle);
	}

	private void show(String text){
		received.add(text);
		System.out.println("[" + name + "] " + text);
	}
}
