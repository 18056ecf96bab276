// Stand-in for Bukkit's PluginDescriptionFile: the plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class PluginDescriptionFile {

	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream stream){
		yaml = new Yaml().load(stream);
	}

	public String getName(){
		return (String) yaml.get("name");
	}

	public String getMain(){
		return (String) yaml.get("main");
	}

	public String getVersion(){
		return String.valueOf(yaml.get("version"));
	}

	/**
	 * Only the author key is read; Bukkit also merges the authors list and skips a missing author.
	 */
	public List<String> getAuthors(){
		return Collections.singletonList((String) yaml.get("author"));
	}

	public Set<String> getCommands(){
		return ((Map<String, Object>) yaml.get("commands")).keySet();
	}
}
