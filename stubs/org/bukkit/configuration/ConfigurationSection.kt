// A stand-in for the Bukkit API, not the real server.
package org.bukkit.configuration

class ConfigurationSection(internal val values: MutableMap<String, Any?>) {
    fun getBoolean(path: String, def: Boolean) = values[path] as? Boolean ?: def

    fun getInt(path: String, def: Int) = values[path] as? Int ?: def

    fun set(path: String, value: Any?) {
        values[path] = value
    }
}
