// A stand-in for the Bukkit API, not the real server.
package org.bukkit.command

interface CommandSender {
    fun hasPermission(name: String): Boolean

    fun sendMessage(message: String)
}

fun interface CommandExecutor {
    fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean
}

fun interface TabCompleter {
    fun onTabComplete(sender: CommandSender, command: Command, alias: String, args: Array<out String>): List<String>
}

open class Command

class PluginCommand : Command() {
    private var executor: CommandExecutor? = null
    private var completer: TabCompleter? = null

    fun setExecutor(executor: CommandExecutor) {
        this.executor = executor
    }

    fun setTabCompleter(completer: TabCompleter) {
        this.completer = completer
    }

    /**
     * The executor's result is ignored here, whereas Bukkit's PluginCommand sends the usage
     * message when onCommand returns false.
     */
    fun execute(sender: CommandSender, label: String, args: Array<out String>) = executor?.onCommand(sender, this, label, args)

    fun tabComplete(sender: CommandSender, alias: String, args: Array<out String>) = completer?.onTabComplete(sender, this, alias, args)
}
