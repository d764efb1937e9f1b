/*
 * Tests BrewLimiterPlugin end to end on the stub server. Before each test, the plugin is loaded
 * from plugin.yml into a fresh temporary plugins folder, which enables it and writes its config.
 * Commands run through the registered brewlimiter command with a recording sender. Fuel is
 * simulated by firing a BrewingStandFuelEvent that starts at power 20 through the plugin manager
 * the plugin registered with. Assertions read the last message, the returned event,
 * currentSettings() and config.yml on disk.
 */
package com.github.lorsanix.brewlimiter

import java.io.File
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import org.bukkit.ChatColor.GREEN
import org.bukkit.ChatColor.RED
import org.bukkit.ChatColor.YELLOW
import org.bukkit.Material
import org.bukkit.Server
import org.bukkit.command.CommandSender
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.inventory.BrewingStandFuelEvent
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.io.TempDir

class BrewLimiterTest {
    @TempDir
    lateinit var pluginsFolder: File
    /**
     * JUnit makes a new test instance per test, so each test gets its own server and listener
     * list, and listeners registered in one test don't carry over.
     */
    private val server = Server()
    private lateinit var plugin: BrewLimiterPlugin
    private val configFile get() = File(pluginsFolder, "BrewLimiter/config.yml")

    /**
     * Only the last message is kept, so say() returns the final reply; a non-admin sender answers
     * false to every permission.
     */
    class Sender(private val admin: Boolean = true) : CommandSender {
        var message = ""

        override fun hasPermission(name: String) = admin && name == "brewlimiter.admin"

        override fun sendMessage(message: String) {
            this.message = message
        }
    }

    @BeforeTest
    fun enable() {
        plugin = server.loadPlugin(pluginsFolder) as BrewLimiterPlugin
    }

    /**
     * The command is always looked up as brewlimiter; label only changes the text echoed back,
     * such as bl in the usage test.
     */
    private fun say(vararg args: String, sender: Sender = Sender(), label: String = "brewlimiter") =
        sender.also { plugin.getCommand("brewlimiter")!!.execute(it, label, args) }.message

    private fun tab(vararg args: String, sender: Sender = Sender()) =
        plugin.getCommand("brewlimiter")!!.tabComplete(sender, "brewlimiter", args)

    private fun fuel(material: Material = Material.BLAZE_POWDER) =
        BrewingStandFuelEvent(ItemStack(material), 20).also(server.pluginManager::callEvent)

    private fun refusedAndPower() = fuel().run { isCancelled to fuelPower }

    @Test
    fun `enabling writes the default config`() {
        assertEquals(javaClass.getResource("/config.yml")!!.readText(), configFile.readText())
        assertEquals(BrewLimiterSettings(enabled = true, fuelPower = 20), plugin.currentSettings())
    }

    @Test
    fun `blaze powder gets the set power at once, other fuel keeps its own`() {
        say("set", "8")
        assertEquals(8, fuel().fuelPower)
        assertEquals(20, fuel(Material.REDSTONE).fuelPower)
    }

    @Test
    fun `get and the bare command report the status`() {
        assertEquals("${YELLOW}BrewLimiter is enabled. Blaze Powder fuel power: 20.", say("get"))
        assertEquals(say("get"), say())
    }

    @Test
    fun `set clamps and saves, and a bad value changes nothing`() {
        assertEquals("${GREEN}Blaze Powder fuel power set to 20.", say("set", "50"))
        say("set", "4")
        assertTrue("fuel-power: 4" in configFile.readText())
        assertEquals("${RED}Usage: /brewlimiter set <0-20>", say("set", "abc"))
        assertEquals(4, plugin.currentSettings().fuelPower)
    }

    @Test
    fun `reset brings back 20, also on disk`() {
        say("set", "4")
        assertEquals("${GREEN}Blaze Powder fuel power reset to 20.", say("reset"))
        assertTrue("fuel-power: 20" in configFile.readText())
    }

    @Test
    fun `reload reads the edited file, and disabled ignores the power`() {
        say("set", "4")
        // A value of 35 written straight to the file is clamped on reload, just like one given to
        // set.
        configFile.writeText("fuel-power: 35")
        assertEquals("${GREEN}BrewLimiter reloaded. Blaze Powder fuel power is 20.", say("reload"))
        configFile.writeText("enabled: false\nfuel-power: 8")
        say("reload")
        assertEquals("${YELLOW}BrewLimiter is disabled. Blaze Powder fuel power: 8.", say("get"))
        // While disabled, the fuel is neither refused nor limited, so it keeps its starting power
        // of 20 even though the stored power is 8.
        assertEquals(false to 20, refusedAndPower())
    }

    @Test
    fun `a sender without the permission is denied everything`() {
        for (args in listOf(arrayOf(), arrayOf("get"), arrayOf("set", "8"), arrayOf("reset"), arrayOf("reload"))) {
            assertEquals("${RED}You do not have permission to use BrewLimiter.", say(*args, sender = Sender(false)))
        }
        assertEquals(emptyList(), tab("", sender = Sender(false)))
        assertEquals(20, plugin.currentSettings().fuelPower)
    }

    @Test
    fun `tab completion filters by prefix per argument`() {
        assertEquals(listOf("reload", "reset"), tab("R"))
        // Subcommand matching ignores case; 11 to 19 don't appear, so the suggested powers are not
        // every value from 0 to 20.
        assertEquals(listOf("1", "10"), tab("SET", "1"))
        assertEquals(emptyList(), tab("get", ""))
        assertEquals(emptyList(), tab("set", "8", ""))
    }

    @Test
    fun `an unknown subcommand shows the usage with the label typed`() {
        assertEquals("${RED}Usage: /bl get | /bl set <0-20> | /bl reload | /bl reset", say("nope", label = "bl"))
    }

    class Canceller : Listener {
        @EventHandler(priority = EventPriority.LOW)
        fun cancel(event: BrewingStandFuelEvent) {
            event.isCancelled = true
        }
    }

    class Weakener : Listener {
        @EventHandler(ignoreCancelled = true)
        fun weaken(event: BrewingStandFuelEvent) {
            event.fuelPower = 5
        }
    }

    @Test
    fun `power 0 refuses fuel, and the limit runs after others but skips cancelled fuel`() {
        say("set", "0")
        // Power 0 cancels the event instead of setting the power to 0, so the power stays at 20.
        assertEquals(true to 20, refusedAndPower())
        say("set", "8")
        server.pluginManager.registerEvents(Weakener(), plugin)
        // The stub keeps registration order among equal priorities and the plugin registered
        // first. A final 8 rather than Weakener's 5 therefore means the plugin's handler has a
        // priority above NORMAL.
        assertEquals(8, fuel().fuelPower)
        server.pluginManager.registerEvents(Canceller(), plugin)
        // Canceller at LOW cancels the event first; Weakener skips cancelled events, and the
        // plugin's handler leaves the power at 20.
        assertEquals(true to 20, refusedAndPower())
    }
}
