// Stand-in for Bukkit's YamlConfiguration: values by dotted path, through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

@SuppressWarnings("unchecked")
public class YamlConfiguration {

	private Map<String, Object> root = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private String header;
	private boolean copyDefaults;

	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration config = new YamlConfiguration();
		try{
			if(file.exists()){
				config.load(file);
			}
		}catch(IOException | InvalidConfigurationException e){
			e.printStackTrace();
		}
		return config;
	}

	public YamlConfiguration options(){
		return this;
	}

	public YamlConfiguration header(String header){
		this.header = header;
		return this;
	}

	public YamlConfiguration copyDefaults(boolean copyDefaults){
		this.copyDefaults = copyDefaults;
		return this;
	}

	/**
	 * Reads only stored values, whereas Bukkit's get falls back to values given through
	 * addDefault; getString and getBoolean inherit this.
	 */
	public Object get(String path){
		Object value = root;
		for(String key : path.split("\\.")){
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value;
	}

	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}

	public void set(String path, Object value){
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for(int i = 0; i < keys.length - 1; i++){
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		}
		if(value == null){
			section.remove(keys[keys.length - 1]);
		}else{
			section.put(keys[keys.length - 1], value);
		}
	}

	public void addDefault(String path, Object value){
		defaults.put(path, value);
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		try{
			Object data = yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			root = data == null ? new LinkedHashMap<>() : (Map<String, Object>) data;
		}catch(YAMLException | ClassCastException e){
			throw new InvalidConfigurationException(file + ": " + e.getMessage());
		}
	}

	public void save(File file) throws IOException {
		if(copyDefaults){
			defaults.forEach((path, value) -> {
				if(get(path) == null){
					set(path, value);
				}
			});
		}
		String text = header == null ? "" : "# " + header.replace("\n", "\n# ") + "\n";
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), (text + yaml().dump(root)).getBytes(StandardCharsets.UTF_8));
	}

	/** Only a Location's tag is read back as a class. */
	private static Yaml yaml(){
		LoaderOptions loader = new LoaderOptions();
		// Locations are written as SnakeYAML bean tags, whereas Bukkit writes serializable objects
		// as maps with an ==: key.
		loader.setTagInspector(tag -> tag.getClassName().equals(Location.class.getName()));
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(loader, dumper);
	}
}
