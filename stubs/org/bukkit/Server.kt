// A stand-in for the Bukkit API, not the real server.
// Its main() plays the console: commands, a line ending in a tab for completions, and
// "fuel <MATERIAL>" for a brewing stand taking that item as fuel.
package org.bukkit

import java.io.File
import org.bukkit.command.CommandSender
import org.bukkit.command.PluginCommand
import org.bukkit.event.inventory.BrewingStandFuelEvent
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.PluginManager
import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml

enum class ChatColor(private val code: Char) {
    RED('c'), GREEN('a'), YELLOW('e');

    override fun toString() = "\u00a7$code"
}

enum class Material { BLAZE_POWDER, REDSTONE }

class Server {
    val pluginManager = PluginManager()

    /** Creates the class that plugin.yml names, with its data folder in [pluginsFolder], and enables it. */
    fun loadPlugin(pluginsFolder: File): JavaPlugin {
        val description = javaClass.getResourceAsStream("/plugin.yml")!!.use { Yaml().load<Map<String, Any>>(it) }
        val plugin = Class.forName(description["main"] as String).getDeclaredConstructor().newInstance() as JavaPlugin
        plugin.server = this
        plugin.dataFolder = File(pluginsFolder, description["name"] as String)
        plugin.commands = (description["commands"] as Map<*, *>).keys.associate { "$it" to PluginCommand() }
        plugin.onEnable()
        return plugin
    }
}

object Console : CommandSender {
    override fun hasPermission(name: String) = true

    override fun sendMessage(message: String) = println(message)
}

fun main() {
    val server = Server()
    val plugin = server.loadPlugin(File("plugins"))
    for (line in generateSequence(::readLine).filter { it.isNotBlank() }) {
        val words = line.trimEnd('\t').split(" ")
        val args = words.drop(1).toTypedArray()
        val command = plugin.getCommand(words[0])
        when {
            words[0] == "fuel" -> {
                val event = BrewingStandFuelEvent(ItemStack(Material.valueOf(args[0])), 20)
                server.pluginManager.callEvent(event)
                println(if (event.isCancelled) "The fuel was refused." else "Fuel power: ${event.fuelPower}")
            }
            command == null -> println("Unknown command: ${words[0]}")
            line.endsWith('\t') -> println(command.tabComplete(Console, words[0], args)?.joinToString(" "))
            else -> command.execute(Console, words[0], args)
        }
    }
}
