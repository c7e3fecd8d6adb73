// Stand-in for the Bukkit API: what a plug-in's plugin.yml declares.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile
{
    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream in)
    {
        // Unlike Bukkit, this stub accepts a plugin.yml without name or main.
        yaml = new Yaml().load(in);
    }

    public String getVersion()
    {
        return yaml.get("version").toString();
    }

    public String getMain()
    {
        return yaml.get("main").toString();
    }

    @SuppressWarnings("unchecked")
    public Set<String> getCommands()
    {
        return ((Map<String, Object>) yaml.getOrDefault("commands", Map.of())).keySet();
    }
}
