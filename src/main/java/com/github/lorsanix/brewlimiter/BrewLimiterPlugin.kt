/*
 * Owns the live settings snapshot, loading it from config on enable and on reload. The listener
 * gets a function reference rather than a copy, so it sees each later replacement. Command changes
 * are saved to config before the in-memory snapshot is swapped.
 */
package com.github.lorsanix.brewlimiter

import org.bukkit.plugin.java.JavaPlugin

class BrewLimiterPlugin : JavaPlugin() {
    private lateinit var settings: BrewLimiterSettings

    override fun onEnable() {
        saveDefaultConfig()
        loadSettings()

        server.pluginManager.registerEvents(BrewingFuelListener(::currentSettings), this)

        BrewLimiterCommand(this).also { commandExecutor ->
            getCommand("brewlimiter")?.setExecutor(commandExecutor)
            getCommand("brewlimiter")?.setTabCompleter(commandExecutor)
        }

        logger.info("BrewLimiter enabled with Blaze Powder fuel power ${settings.fuelPower}.")
    }

    fun currentSettings(): BrewLimiterSettings = settings

    fun reloadSettings(): BrewLimiterSettings {
        reloadConfig()
        return loadSettings()
    }

    fun updateFuelPower(fuelPower: Int): BrewLimiterSettings {
        // Clamping happens before both the config write and the in-memory update, so a request of
        // -5 is saved and used as 0.
        val nextSettings = settings.copy(fuelPower = FuelPowerPolicy.clamp(fuelPower))
        config.set("fuel-power", nextSettings.fuelPower)
        saveConfig()
        settings = nextSettings
        return nextSettings
    }

    private fun loadSettings(): BrewLimiterSettings {
        settings = BrewLimiterSettings.from(config)
        return settings
    }
}
