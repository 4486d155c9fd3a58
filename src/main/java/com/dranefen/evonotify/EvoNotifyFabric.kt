/*
 * Fabric client entry point that logs a load message, then forwards the client to the notification
 * handler at the end of every client tick.
 */
package com.dranefen.evonotify

import com.dranefen.evonotify.client.EvolutionNotificationHandler

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents

class EvoNotifyFabric : ClientModInitializer {
    override fun onInitializeClient() {
        Constants.LOG.info("EvoNotify loaded on Fabric!")
        // The callback fires once per tick after the client's own tick work has finished.
        ClientTickEvents.END_CLIENT_TICK.register { client ->
            EvolutionNotificationHandler.onClientTick(client)
        }
    }
}
