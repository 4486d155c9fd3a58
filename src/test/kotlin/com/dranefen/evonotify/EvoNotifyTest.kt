/*
 * Tests the mod's evolution dialogs against the stub Cobblemon and Minecraft classes. Each test
 * queues evolutions with AddEvolutionPacket and then drives the handler's tick. It clicks the
 * dialog's buttons and compares what reached CobblemonNetwork.sent. One instance serves the whole
 * class, so Mixin is started once in init, before the handler is touched. settle runs before every
 * test so that no screen or sent packet carries over.
 */
package com.dranefen.evonotify

import com.cobblemon.mod.common.CobblemonNetwork
import com.cobblemon.mod.common.api.pokemon.evolution.EvolutionDisplay
import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.net.messages.client.pokemon.update.evolution.AddEvolutionPacket
import com.cobblemon.mod.common.net.messages.server.*
import com.cobblemon.mod.common.pokemon.*
import com.cobblemon.mod.common.pokemon.activestate.ActivePokemonState
import com.dranefen.evonotify.client.EvolutionNotificationHandler
import modloader.startMixin
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.neoforged.neoforge.client.event.ClientTickEvent
import net.neoforged.neoforge.common.NeoForge
import org.junit.jupiter.api.*
import org.junit.jupiter.api.Assertions.*
import java.awt.image.BufferedImage

/**
 * Per-class lifecycle lets the init block run once for all tests.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class EvoNotifyTest {
    private val minecraft = Minecraft.getInstance()
    private val sent = CobblemonNetwork.sent
    private val evolution = EvolutionDisplay(Species("Raichu", "raichu"))

    /**
     * Calls the handler directly, without the stub Minecraft.tick and its loader hooks.
     */
    private fun tick() = EvolutionNotificationHandler.onClientTick(minecraft)
    private fun offer(name: String) = Pokemon(name).also { AddEvolutionPacket(it, evolution).applyToPokemon() }
    /**
     * All dialog buttons are clicked at y 205. x 190 is the button that leads to an accept packet,
     * and the cancel test uses x 280.
     */
    private fun click(x: Double) = minecraft.screen!!.mouseClicked(x, 205.0, 0)
    private fun tickAndEvolve() = tick().also { click(190.0) }
    private fun accepted(vararg pokemon: Pokemon) = pokemon.map { AcceptEvolutionPacket(it.uuid, evolution) }
    /**
     * Queues one evolution, runs the given tick and asserts that a screen opened.
     */
    private fun assertTickShows(tick: () -> Unit) = offer("A").also { tick(); assertNotNull(minecraft.screen) }

    init {
        startMixin("evonotify.mixins.json")
    }

    @BeforeEach
    fun settle() {
        // Each of the 31 rounds ticks and then closes whatever opened, so evolutions left from an
        // earlier test are not shown during this one.
        repeat(31) { tick(); minecraft.setScreen(null) }
        sent.clear()
    }

    @Test
    fun `dialogs show one a tick, oldest first, not over a screen, drawn`() {
        val (a, b) = listOf(offer("A"), offer("B"))
        tick()
        val image = BufferedImage(480, 270, BufferedImage.TYPE_INT_RGB)
        minecraft.screen!!.render(GuiGraphics(image), 0, 0, 0f)
        // Pixel (150,150) must have the dialog colour and (240,100) must stay black. The mask
        // drops alpha so that only RGB is compared.
        assertEquals(listOf(0x1A1A2E, 0), listOf(image.getRGB(150, 150), image.getRGB(240, 100)).map { it and 0xFFFFFF })
        tickAndEvolve()
        tickAndEvolve()
        // a's accept comes before b's, so the oldest offer is shown first.
        assertEquals(accepted(a, b), sent)
    }

    @Test
    fun `evolve when out, in the party and not in it`() {
        val (out, inParty, notInParty) = listOf("Out", "InParty", "NotInParty").map(::offer)
        out.state = ActivePokemonState()
        // Party order is inParty in slot 0, then out in slot 1; notInParty stays outside it.
        CobblemonClient.storage.party += listOf(inParty, out)
        tickAndEvolve()
        tickAndEvolve()
        repeat(29) { tick() }
        // After two click-throughs and 29 more ticks, only out's accept and a send-out for slot 0
        // have been sent, and no screen is open.
        val before = accepted(out) + SendOutPokemonPacket(0)
        assertEquals(before to null, sent.toList() to minecraft.screen)
        tickAndEvolve()
        // The third click-through adds the accepts for inParty and notInParty, in that order.
        assertEquals(before + accepted(inParty, notInParty), sent)
    }

    @Test
    fun `cancel sends nothing, the next shows on the next tick`() {
        offer("A")
        val b = offer("B")
        tick()
        // Cancel closes the dialog at once and sends nothing.
        click(280.0)
        assertNull(minecraft.screen)
        tickAndEvolve()
        assertEquals(accepted(b), sent)
    }

    @Test
    fun `fabric start`() {
        EvoNotifyFabric().onInitializeClient()
        // Calls the last handler registered for END_CLIENT_TICK, which the Fabric entrypoint has
        // just added.
        assertTickShows { ClientTickEvents.END_CLIENT_TICK.last()(minecraft) }
    }

    @Test
    fun `neoforge start`() {
        EvoNotifyNeoForge()
        assertTickShows { NeoForge.EVENT_BUS.post(ClientTickEvent.Post()) }
    }
}
