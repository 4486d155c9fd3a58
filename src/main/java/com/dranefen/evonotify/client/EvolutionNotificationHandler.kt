/*
 * Queues evolution prompts and holds at most one delayed evolve action, and the client tick moves
 * both forward. queueNotification can be called from any thread because the queue is concurrent.
 * Each onClientTick first counts down and fires a scheduled evolution. It then opens the next
 * prompt as a screen, but only when no screen is open and nothing is pending. The prompt screen
 * calls schedulePendingEvolve after a send-out, and further prompts wait until that evolution
 * starts.
 */
package com.dranefen.evonotify.client

import com.dranefen.evonotify.Constants
import com.dranefen.evonotify.client.gui.EvolutionNotificationScreen
import com.cobblemon.mod.common.api.pokemon.evolution.EvolutionDisplay
import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.client.Minecraft
import java.util.concurrent.ConcurrentLinkedQueue

object EvolutionNotificationHandler {
    private val notificationQueue = ConcurrentLinkedQueue<PendingNotification>()

    private data class PendingNotification(
        val pokemon: Pokemon,
        val evolution: EvolutionDisplay,
    )

    fun queueNotification(pokemon: Pokemon, evolution: EvolutionDisplay) {
        Constants.LOG.info("Evolution available for {} -> {}", pokemon.displayName.string, evolution.species.name)
        notificationQueue.add(PendingNotification(pokemon, evolution))
    }

    /**
     * Only one delayed evolve is kept, so a second schedulePendingEvolve call replaces the first
     * before it fires.
     */
    private var pendingEvolve: PendingEvolveAction? = null

    fun onClientTick(client: Minecraft) {
        // Process pending evolve after delay
        val evolve = pendingEvolve
        if (evolve != null) {
            // The countdown with delayTicks 30 reaches 0 on the 30th tick after scheduling. A
            // delay of 0 or less fires on the next tick.
            evolve.ticksRemaining--
            if (evolve.ticksRemaining <= 0) {
                evolve.pokemon.evolutionProxy.client().start(evolve.evolution)
                Constants.LOG.info("Evolution triggered for {}", evolve.pokemon.displayName.string)
                pendingEvolve = null
            }
        }

        // Show next notification if no screen is open and no evolve is pending
        if (client.screen != null || pendingEvolve != null) return
        // poll removes the head, so each prompt is shown once, in arrival order. On an empty queue
        // the method returns here.
        val next = notificationQueue.poll() ?: return
        client.setScreen(EvolutionNotificationScreen(next.pokemon, next.evolution))
    }

    fun schedulePendingEvolve(pokemon: Pokemon, evolution: EvolutionDisplay, delayTicks: Int) {
        pendingEvolve = PendingEvolveAction(pokemon, evolution, delayTicks)
    }

    data class PendingEvolveAction(
        val pokemon: Pokemon,
        val evolution: EvolutionDisplay,
        var ticksRemaining: Int,
    )
}
