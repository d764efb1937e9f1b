// A stand-in for the Bukkit API, not the real server.
package org.bukkit.plugin

import java.lang.reflect.Method
import org.bukkit.event.Cancellable
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.plugin.java.JavaPlugin

class PluginManager {
    private val handlers = mutableListOf<Pair<Listener, Method>>()

    fun registerEvents(listener: Listener, plugin: JavaPlugin) {
        for (method in listener.javaClass.methods) {
            if (method.isAnnotationPresent(EventHandler::class.java)) handlers += listener to method
        }
    }

    /** Calls the handlers that take the event by priority, skipping cancelled events where ignoreCancelled is set. */
    fun callEvent(event: Any) {
        for ((listener, method) in handlers.sortedBy { it.second.getAnnotation(EventHandler::class.java).priority }) {
            val skip = method.getAnnotation(EventHandler::class.java).ignoreCancelled && (event as? Cancellable)?.isCancelled == true
            if (method.parameterTypes[0].isInstance(event) && !skip) method.invoke(listener, event)
        }
    }
}
