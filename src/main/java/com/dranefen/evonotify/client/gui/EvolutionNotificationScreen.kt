/*
 * Shows a non-pausing dialog that asks whether a Pokemon should evolve. It draws the target
 * species as a black silhouette and offers Evolve and Cancel buttons. Both buttons close the
 * screen, which lets the handler open the next queued prompt. If the Pokemon is already out in the
 * world, Evolve starts the evolution at once. Otherwise it asks the server to send the Pokemon out
 * from its party slot and passes the evolution to the handler to start after a tick delay.
 */
package com.dranefen.evonotify.client.gui

import com.dranefen.evonotify.Constants
import com.dranefen.evonotify.client.EvolutionNotificationHandler
import com.cobblemon.mod.common.CobblemonNetwork
import com.cobblemon.mod.common.api.pokemon.evolution.EvolutionDisplay
import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.client.gui.drawProfilePokemon
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState
import com.cobblemon.mod.common.net.messages.server.SendOutPokemonPacket
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.activestate.ActivePokemonState
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import org.joml.Quaternionf

class EvolutionNotificationScreen(
    private val pokemon: Pokemon,
    private val evolution: EvolutionDisplay,
) : Screen(Component.literal("Evolution")) {

    companion object {
        private const val DIALOG_WIDTH = 200
        private const val DIALOG_HEIGHT = 180
        private const val BUTTON_WIDTH = 80
        private const val BUTTON_HEIGHT = 20
        /**
         * This is the number of client ticks the handler waits after the send-out packet before it
         * starts the evolution.
         */
        private const val SEND_OUT_DELAY_TICKS = 30
    }

    /**
     * The same animation state goes to drawProfilePokemon on every frame, so the model's motion
     * carries on from frame to frame.
     */
    private val floatingState = FloatingState()
    private lateinit var evolveButton: Button
    private lateinit var cancelButton: Button

    /**
     * Returning false keeps the game running while the dialog is open.
     */
    override fun isPauseScreen(): Boolean = false

    override fun init() {
        super.init()
        // The dialog is centred on the screen. For example, width 480 gives dialogX (480 - 200) /
        // 2 = 140.
        val dialogX = (width - DIALOG_WIDTH) / 2
        val dialogY = (height - DIALOG_HEIGHT) / 2

        // Both buttons sit 30 px above the dialog's bottom edge, 15 px in from each side. In 200
        // px that leaves 200 - 15 - 80 - 80 - 15 = 10 px between them.
        evolveButton = Button.builder(Component.literal("Evolve")) { onEvolveClicked() }
            .bounds(dialogX + 15, dialogY + DIALOG_HEIGHT - 30, BUTTON_WIDTH, BUTTON_HEIGHT)
            .build()
        addRenderableWidget(evolveButton)

        cancelButton = Button.builder(Component.literal("Cancel")) { onClose() }
            .bounds(dialogX + DIALOG_WIDTH - BUTTON_WIDTH - 15, dialogY + DIALOG_HEIGHT - 30, BUTTON_WIDTH, BUTTON_HEIGHT)
            .build()
        addRenderableWidget(cancelButton)
    }

    override fun render(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        super.render(guiGraphics, mouseX, mouseY, partialTick)

        // This translucent overlay is drawn after super.render, so it covers the buttons that
        // super drew.
        guiGraphics.fill(0, 0, width, height, 0xAA000000.toInt())

        // The position uses the same centring sum as init, so the frame lines up with the buttons.
        val dialogX = (width - DIALOG_WIDTH) / 2
        val dialogY = (height - DIALOG_HEIGHT) / 2

        // Dialog background and border
        guiGraphics.fill(dialogX, dialogY, dialogX + DIALOG_WIDTH, dialogY + DIALOG_HEIGHT, 0xFF1A1A2E.toInt())
        // These four 1 px strips draw the top, bottom, left and right border.
        guiGraphics.fill(dialogX, dialogY, dialogX + DIALOG_WIDTH, dialogY + 1, 0xFF4A4A6A.toInt())
        guiGraphics.fill(dialogX, dialogY + DIALOG_HEIGHT - 1, dialogX + DIALOG_WIDTH, dialogY + DIALOG_HEIGHT, 0xFF4A4A6A.toInt())
        guiGraphics.fill(dialogX, dialogY, dialogX + 1, dialogY + DIALOG_HEIGHT, 0xFF4A4A6A.toInt())
        guiGraphics.fill(dialogX + DIALOG_WIDTH - 1, dialogY, dialogX + DIALOG_WIDTH, dialogY + DIALOG_HEIGHT, 0xFF4A4A6A.toInt())

        // Title
        val titleText = Component.literal("What? ${pokemon.displayName.string} is evolving!")
        val titleWidth = font.width(titleText)
        // The title is centred on the full screen width, 10 px below the dialog's top edge.
        guiGraphics.drawString(font, titleText, (width - titleWidth) / 2, dialogY + 10, 0xFFFFFF)

        // Evolved species, drawn black
        val poseStack = guiGraphics.pose()
        poseStack.pushPose()
        // The origin moves to the screen's horizontal centre, 25 px below the dialog top. The
        // scale then applies only to x and y, so depth is unchanged.
        poseStack.translate((width / 2).toDouble(), (dialogY + 25).toDouble(), 0.0)
        val modelScale = 2.5f
        poseStack.scale(modelScale, modelScale, 1f)
        // Colour 0, 0, 0 with alpha 1 tints the model black and hides the species' colours. The
        // rotation tilts it 13° about X and 35° about Y.
        drawProfilePokemon(
            evolution.species.resourceIdentifier, poseStack,
            Quaternionf().rotationXYZ(Math.toRadians(13.0).toFloat(), Math.toRadians(35.0).toFloat(), 0F),
            state = floatingState, partialTicks = partialTick, scale = 24F,
            r = 0F, g = 0F, b = 0F, a = 1F
        )
        // Restoring the matrix keeps the scale and translation off the buttons drawn next.
        poseStack.popPose()

        // The buttons are drawn again here because the overlay and dialog fills covered the copies
        // drawn by super.render.
        evolveButton.render(guiGraphics, mouseX, mouseY, partialTick)
        cancelButton.render(guiGraphics, mouseX, mouseY, partialTick)
    }

    private fun onEvolveClicked() {
        // Closing first clears the screen, so the handler's tick logic can run again. If an evolve
        // is scheduled below, it still holds back the next prompt.
        onClose()

        // ActivePokemonState means the Pokemon is currently out in the world rather than only in
        // storage.
        val isAlreadyOut = pokemon.state is ActivePokemonState

        if (isAlreadyOut) {
            // Pokemon already sent out — evolve directly
            pokemon.evolutionProxy.client().start(evolution)
            Constants.LOG.info("Evolution started for {} (already sent out)", pokemon.displayName.string)
        } else {
            // Send the Pokemon out from the party first, evolve after a delay
            val party = CobblemonClient.storage.party
            // A negative result is treated below as the Pokemon not being in the client's party.
            val slot = party.getPosition(pokemon.uuid)

            if (slot >= 0) {
                CobblemonNetwork.sendToServer(SendOutPokemonPacket(slot))
                Constants.LOG.info("Sending out {} (slot {}) before evolution", pokemon.displayName.string, slot)
                // Starting later gives the send-out request SEND_OUT_DELAY_TICKS ticks to take
                // effect before the evolution begins.
                EvolutionNotificationHandler.schedulePendingEvolve(pokemon, evolution, SEND_OUT_DELAY_TICKS)
            } else {
                // Not in party — evolve directly
                Constants.LOG.warn("Could not find {} in party, evolving directly", pokemon.displayName.string)
                // Without a party slot there is nothing to send out, so the evolution starts
                // straight away, as in the already-out case.
                pokemon.evolutionProxy.client().start(evolution)
            }
        }
    }
}
