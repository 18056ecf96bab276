/*
 * Holds the warp store as a static file and YamlConfiguration shared by the commands and the sign
 * listener. The store is first read when the class initialises, read again by loadWarps during
 * enable, and written in full by saveWarp after every change.
 */
package de.alvifen.warpsystem.utils;

import de.alvifen.warpsystem.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class Utils_Locations {
	
	/**
	 * The relative path is resolved against the server's working directory.
	 */
	public static File f = new File("plugins/WarpSystem", "Warps.yml");
	/**
	 * loadConfiguration gives an empty configuration when the file is missing, so class
	 * initialisation does not fail on first start.
	 */
	public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	
	public void loadWarps(){
		if(!f.exists()){
			// Saving the empty configuration creates the file, so the recursive call then takes
			// the loading branch.
			saveWarp();
			loadWarps();
			Bukkit.getConsoleSender().sendMessage(Main.prefix() + "§7Die §e'Warps.yml' §7wurde §aerstellt§7, und erfolgreich eingebunden!");
		}else{
			try {
				cfg.load(f);
				Bukkit.getConsoleSender().sendMessage(Main.prefix() + "§7Die §e'Warps.yml' §7wurde erfolgreich §ageladen!");
			} catch (IOException e) {
				// A failed load stops the enable, so the empty cfg is never saved over the file.
				throw new IllegalStateException(e);
			} catch (InvalidConfigurationException e) {
				// Malformed YAML also stops the enable and leaves the file untouched.
				throw new IllegalStateException(e);
			}
		}
	}
	
	public void saveWarp(){
		try {
			// The whole configuration is written out, replacing the file's contents.
			cfg.save(f);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

}
