/*
 * Applies the current fuel policy when Blaze Powder is added to a brewing stand. The settings are
 * read anew on each event, so reloads and commands take effect without re-registering the
 * listener.
 */
package com.github.lorsanix.brewlimiter

import org.bukkit.Material
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.inventory.BrewingStandFuelEvent

class BrewingFuelListener(
    private val settingsProvider: () -> BrewLimiterSettings,
) : Listener {
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    fun onBrewingStandFuel(event: BrewingStandFuelEvent) {
        // Any other fuel item keeps its normal behaviour.
        if (event.fuel.type != Material.BLAZE_POWDER) {
            return
        }

        when (val decision = FuelPowerPolicy.decisionFor(settingsProvider())) {
            FuelDecision.LeaveVanilla -> Unit
            FuelDecision.BlockFuel -> event.isCancelled = true
            is FuelDecision.SetFuelPower -> event.fuelPower = decision.fuelPower
        }
    }
}
