// Stand-in for Bukkit's PluginManager: the plug-ins present, and the listeners it calls for each fired event.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getDescription().getName(), plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    // Calls each @EventHandler method of the registered listeners that takes this event
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method m : listener.getClass().getMethods()) {
                if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
                    try {
                        m.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
        }
    }
}
