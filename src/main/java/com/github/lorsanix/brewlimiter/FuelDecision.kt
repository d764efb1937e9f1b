/*
 * The three outcomes the policy can choose for one Blaze Powder fuel event.
 */
package com.github.lorsanix.brewlimiter

sealed interface FuelDecision {
    data object LeaveVanilla : FuelDecision

    data object BlockFuel : FuelDecision

    data class SetFuelPower(val fuelPower: Int) : FuelDecision
}
