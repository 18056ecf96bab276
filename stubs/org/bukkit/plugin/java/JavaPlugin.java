// Stand-in for Bukkit's JavaPlugin: plugin.yml, config.yml in plugins/NAME, the commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private final PluginDescriptionFile description = new PluginDescriptionFile(JavaPlugin.class.getClassLoader().getResourceAsStream("plugin.yml"));
	private final File configFile = new File("plugins/" + description.getName(), "config.yml");
	private final Map<String, Command> commands = new HashMap<>();
	private YamlConfiguration config;

	public JavaPlugin(){
		for(String name : description.getCommands()){
			commands.put(name, new Command(name));
		}
	}

	public PluginDescriptionFile getDescription(){
		return description;
	}

	public YamlConfiguration getConfig(){
		if(config == null){
			reloadConfig();
		}
		return config;
	}

	/**
	 * Reads only the file, whereas Bukkit's reloadConfig also sets defaults from a config.yml
	 * bundled in the jar.
	 */
	public void reloadConfig(){
		config = YamlConfiguration.loadConfiguration(configFile);
	}

	public void saveConfig(){
		try{
			getConfig().save(configFile);
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	public Command getCommand(String name){
		return commands.get(name);
	}

	public void onEnable(){
	}

	public void onDisable(){
	}
}
