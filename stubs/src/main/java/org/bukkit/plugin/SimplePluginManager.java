// Stand-in for the Bukkit 1.12 API (stubs/), not the real server: only what UPotions calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/** Runs each event's handlers by priority, MONITOR last; a failing handler is logged. */
public final class SimplePluginManager implements PluginManager {

	private final List<Object[]> handlers = new ArrayList<>();

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Plugin is ignored and only public methods count, unlike Bukkit, which rejects a disabled
		// plugin and also finds private handlers.
		for (Method method : listener.getClass().getMethods()) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if (handler != null && method.getParameterCount() == 1) {
				method.setAccessible(true);
				handlers.add(new Object[] { handler.priority(), listener, method });
			}
		}
		handlers.sort(Comparator.comparingInt(handler -> ((EventPriority) handler[0]).ordinal()));
	}

	@Override
	public void callEvent(Event event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[2];
			// Unlike Bukkit, ignoreCancelled is not honoured here.
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[1], event);
				} catch (IllegalAccessException | InvocationTargetException ex) {
					System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to " + method);
					(ex.getCause() == null ? ex : ex.getCause()).printStackTrace(System.out);
				}
			}
		}
	}
}
