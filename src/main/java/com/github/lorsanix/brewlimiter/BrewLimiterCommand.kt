/*
 * Handles the admin command for reading, changing, reloading and resetting the Blaze Powder fuel
 * power, and offers tab completions for it. Every subcommand passes the same permission check
 * first, then reads or writes settings only through the plugin. The value echoed to the sender
 * comes from the settings the plugin returns, so it is the clamped value rather than the raw
 * argument.
 */
package com.github.lorsanix.brewlimiter

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.command.TabCompleter

class BrewLimiterCommand(private val plugin: BrewLimiterPlugin) : CommandExecutor, TabCompleter {
    override fun onCommand(
        sender: CommandSender,
        command: Command,
        label: String,
        args: Array<out String>,
    ): Boolean {
        // Denied senders still get true back, so Bukkit does not also print the command's usage
        // text.
        if (!sender.hasPermission("brewlimiter.admin")) {
            sender.sendMessage("${ChatColor.RED}You do not have permission to use BrewLimiter.")
            return true
        }

        // Subcommands match case-insensitively; no argument at all shows the status, and any
        // unknown word prints usage.
        when (args.firstOrNull()?.lowercase()) {
            "get" -> sendStatus(sender)
            "set" -> setFuelPower(sender, args)
            "reset" -> {
                // Setting the vanilla fuel power undoes any limit.
                val settings = plugin.updateFuelPower(FuelPowerPolicy.VANILLA_FUEL_POWER)
                sender.sendMessage("${ChatColor.GREEN}Blaze Powder fuel power reset to ${settings.fuelPower}.")
            }
            "reload" -> {
                val settings = plugin.reloadSettings()
                sender.sendMessage("${ChatColor.GREEN}BrewLimiter reloaded. Blaze Powder fuel power is ${settings.fuelPower}.")
            }
            null -> sendStatus(sender)
            else -> sendUsage(sender, label)
        }
        return true
    }

    override fun onTabComplete(
        sender: CommandSender,
        command: Command,
        alias: String,
        args: Array<out String>,
    ): List<String> {
        // Without the permission no suggestions are offered, which matches the refusal in
        // onCommand.
        if (!sender.hasPermission("brewlimiter.admin")) {
            return emptyList()
        }

        return when (args.size) {
            1 -> listOf("get", "set", "reload", "reset").matching(args[0])
            2 -> {
                if (args[0].equals("set", ignoreCase = true)) {
                    // These are only suggestions; any integer is accepted and later clamped by the
                    // plugin.
                    listOf("0", "1", "4", "8", "10", "20").matching(args[1])
                } else {
                    emptyList()
                }
            }
            else -> emptyList()
        }
    }

    private fun setFuelPower(sender: CommandSender, args: Array<out String>) {
        // A missing or non-numeric value gives null and stops here, but out-of-range numbers pass,
        // so "set 35" is stored and reported as 20.
        val requestedFuelPower = args.getOrNull(1)?.toIntOrNull()
        if (requestedFuelPower == null) {
            sender.sendMessage("${ChatColor.RED}Usage: /brewlimiter set <0-20>")
            return
        }

        val settings = plugin.updateFuelPower(requestedFuelPower)
        sender.sendMessage("${ChatColor.GREEN}Blaze Powder fuel power set to ${settings.fuelPower}.")
    }

    private fun sendStatus(sender: CommandSender) {
        val settings = plugin.currentSettings()
        val enabledText = if (settings.enabled) "enabled" else "disabled"
        sender.sendMessage(
            "${ChatColor.YELLOW}BrewLimiter is $enabledText. " +
                "Blaze Powder fuel power: ${settings.fuelPower}.",
        )
    }

    private fun sendUsage(sender: CommandSender, label: String) {
        sender.sendMessage(
            "${ChatColor.RED}Usage: /$label get | /$label set <0-20> | /$label reload | /$label reset",
        )
    }

    /**
     * Case-insensitive prefix filter, so "RE" keeps both "reload" and "reset".
     */
    private fun List<String>.matching(prefix: String): List<String> = filter { it.startsWith(prefix, ignoreCase = true) }
}
