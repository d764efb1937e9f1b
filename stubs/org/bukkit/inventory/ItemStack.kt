// A stand-in for the Bukkit API, not the real server.
package org.bukkit.inventory

import org.bukkit.Material

class ItemStack(val type: Material)
