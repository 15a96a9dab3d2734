// Stand-in of the Bukkit API (see README.md): hands each event to the listeners' @EventHandler methods that take it.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Map<Method, Listener> handlers = new LinkedHashMap<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for(Method method : listener.getClass().getMethods()) {
            if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.put(method, listener);
            }
        }
    }

    public void callEvent(Object event) {
        handlers.forEach((method, listener) -> {
            if(method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(listener, event);
                } catch(ReflectiveOperationException e) {
                    // A handler's exception reaches the caller here, unlike Bukkit, which logs it
                    // and calls the remaining listeners.
                    throw new IllegalStateException(e.getCause());
                }
            }
        });
    }
}
