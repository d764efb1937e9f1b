// A stand-in for the Bukkit API, not the real server.
package org.bukkit.plugin.java

import java.io.File
import java.nio.file.Files
import java.util.logging.Logger
import org.bukkit.Server
import org.bukkit.command.PluginCommand
import org.bukkit.configuration.ConfigurationSection
import org.yaml.snakeyaml.DumperOptions
import org.yaml.snakeyaml.Yaml

abstract class JavaPlugin {
    lateinit var server: Server
    lateinit var dataFolder: File
    lateinit var commands: Map<String, PluginCommand>
    val logger: Logger get() = Logger.getLogger(dataFolder.name)
    private val configFile get() = File(dataFolder, "config.yml")
    private var loadedConfig: ConfigurationSection? = null
    val config get() = loadedConfig ?: reloadConfig().let { loadedConfig!! }

    open fun onEnable() {}

    fun getCommand(name: String) = commands[name]

    fun saveDefaultConfig() {
        if (configFile.exists()) return
        dataFolder.mkdirs()
        javaClass.getResourceAsStream("/config.yml")!!.use { Files.copy(it, configFile.toPath()) }
    }

    fun reloadConfig() {
        val values = if (configFile.exists()) configFile.reader().use { Yaml().load<MutableMap<String, Any?>>(it) } else null
        // An absent or empty file gives an empty section; Bukkit's reloadConfig also attaches the
        // bundled config.yml as defaults, which this stub does not.
        loadedConfig = ConfigurationSection(values ?: LinkedHashMap())
    }

    fun saveConfig() {
        val yaml = Yaml(DumperOptions().apply { defaultFlowStyle = DumperOptions.FlowStyle.BLOCK })
        configFile.writer().use { yaml.dump(config.values, it) }
    }
}
