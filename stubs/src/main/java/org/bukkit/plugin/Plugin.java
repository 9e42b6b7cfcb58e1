// Stand-in for Bukkit's Plugin: what the server knows of a plug-in, its plugin.yml.
package org.bukkit.plugin;

public interface Plugin {

    PluginDescriptionFile getDescription();
}
