// Stand-in for Bukkit's PluginDescriptionFile: the keys of a plugin.yml.
package org.bukkit.plugin;

import java.util.Collections;
import java.util.Map;

public class PluginDescriptionFile {
    private final Map<String, ?> yaml;

    public PluginDescriptionFile(Map<String, ?> yaml) {
        this.yaml = yaml;
    }

    /**
     * A missing key gives the text "null", while Bukkit rejects a plugin.yml that lacks it.
     */
    public String getName() {
        return String.valueOf(yaml.get("name"));
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    public String getMain() {
        return String.valueOf(yaml.get("main"));
    }

    @SuppressWarnings("unchecked")
    public Map<String, ?> getCommands() {
        Object commands = yaml.get("commands");
        return commands instanceof Map ? (Map<String, ?>) commands : Collections.emptyMap();
    }
}
