// Stand-in for Paper's PluginManager: calls @EventHandler methods in priority order.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;

public class PluginManager {
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();
    public void registerEvents(Listener listener, Plugin plugin) { listeners.put(listener, plugin); }
    public void callEvent(Object event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Listener listener : listeners.keySet()) {
                // Only public handlers are found; Paper also registers non-public declared ones.
                for (Method method : listener.getClass().getMethods()) {
                    EventHandler how = method.getAnnotation(EventHandler.class);
                    if (how == null || how.priority() != priority || !method.getParameterTypes()[0].isInstance(event)
                            || how.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        System.out.println("Could not pass " + event + ": " + e.getCause());
                    }
                }
            }
        }
    }
    public void disablePlugin(Plugin plugin) {
        plugin.onDisable();
        listeners.values().removeIf(plugin::equals);
    }
}
