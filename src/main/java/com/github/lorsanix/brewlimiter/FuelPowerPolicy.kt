/*
 * Bounds fuel power to 0–20 and turns settings into a decision: disabled leaves vanilla behaviour,
 * 0 or less blocks the fuel, and 1 to 20 sets that power.
 */
package com.github.lorsanix.brewlimiter

object FuelPowerPolicy {
    const val MIN_FUEL_POWER = 0
    const val VANILLA_FUEL_POWER = 20

    fun clamp(fuelPower: Int): Int = fuelPower.coerceIn(MIN_FUEL_POWER, VANILLA_FUEL_POWER)

    fun decisionFor(settings: BrewLimiterSettings): FuelDecision =
        when {
            !settings.enabled -> FuelDecision.LeaveVanilla
            settings.fuelPower <= MIN_FUEL_POWER -> FuelDecision.BlockFuel
            else -> FuelDecision.SetFuelPower(settings.fuelPower)
        }
}
