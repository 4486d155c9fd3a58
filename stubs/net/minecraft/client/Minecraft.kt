// Stand-in for Minecraft's client: the open screen and the game tick.
package net.minecraft.client

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.minecraft.client.gui.screens.Screen
import net.neoforged.neoforge.client.event.ClientTickEvent
import net.neoforged.neoforge.common.NeoForge

class Minecraft {
    @JvmField
    var screen: Screen? = null

    /** Opens [screen] in the 480x270 window. */
    fun setScreen(screen: Screen?) {
        this.screen = screen
        screen?.init(this, 480, 270)
    }

    /** Ends with both loaders' tick hooks. */
    fun tick() {
        ClientTickEvents.END_CLIENT_TICK.forEach { it(this) }
        NeoForge.EVENT_BUS.post(ClientTickEvent.Post())
    }

    companion object {
        private val instance = Minecraft()

        fun getInstance() = instance
    }
}
