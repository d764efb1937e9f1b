/*
 * Immutable snapshot of the config, where a missing enabled key counts as true and fuel-power
 * defaults to the vanilla value and is clamped, so 50 becomes 20.
 */
package com.github.lorsanix.brewlimiter

import org.bukkit.configuration.ConfigurationSection

data class BrewLimiterSettings(
    val enabled: Boolean,
    val fuelPower: Int,
) {
    companion object {
        fun from(config: ConfigurationSection): BrewLimiterSettings =
            BrewLimiterSettings(
                enabled = config.getBoolean("enabled", true),
                fuelPower = FuelPowerPolicy.clamp(config.getInt("fuel-power", FuelPowerPolicy.VANILLA_FUEL_POWER)),
            )
    }
}
