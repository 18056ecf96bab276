// Stand-in for Bukkit's Location, kept in YAML as a bean.
package org.bukkit;

public class Location {

	public String world;
	public double x, y, z;
	public float yaw, pitch;

	public Location(){
	}

	public Location(String world, double x, double y, double z, float yaw, float pitch){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	@Override
	public Location clone(){
		return new Location(world, x, y, z, yaw, pitch);
	}

	@Override
	public String toString(){
		// Bukkit prints Location{world=...}; this gives the bare values.
		return world + " " + x + " " + y + " " + z + " " + yaw + " " + pitch;
	}
}
