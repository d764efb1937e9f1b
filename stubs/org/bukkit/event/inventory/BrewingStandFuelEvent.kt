// A stand-in for the Bukkit API, not the real server.
package org.bukkit.event.inventory

import org.bukkit.event.Cancellable
import org.bukkit.inventory.ItemStack

class BrewingStandFuelEvent(val fuel: ItemStack, var fuelPower: Int) : Cancellable {
    override var isCancelled = false
}
