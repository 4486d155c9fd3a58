/*
 * Registers the mod with NeoForge and hands every post-phase client tick to the evolution
 * notification handler, which drives queued prompts and delayed evolutions.
 */
package com.dranefen.evonotify

import com.dranefen.evonotify.client.EvolutionNotificationHandler
import net.minecraft.client.Minecraft
import net.neoforged.fml.common.Mod
import net.neoforged.neoforge.client.event.ClientTickEvent
import net.neoforged.neoforge.common.NeoForge

@Mod(Constants.MOD_ID)
class EvoNotifyNeoForge {
    init {
        Constants.LOG.info("EvoNotify loaded on NeoForge!")
        // The parameter type ClientTickEvent.Post picks the tick phase the bus delivers to this
        // listener.
        NeoForge.EVENT_BUS.addListener(this::onClientTick)
    }

    private fun onClientTick(event: ClientTickEvent.Post) {
        EvolutionNotificationHandler.onClientTick(Minecraft.getInstance())
    }
}
