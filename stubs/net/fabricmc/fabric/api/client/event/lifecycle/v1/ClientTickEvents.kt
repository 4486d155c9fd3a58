// Stand-in for Fabric API's client tick events.
package net.fabricmc.fabric.api.client.event.lifecycle.v1

import net.minecraft.client.Minecraft

object ClientTickEvents {
    val END_CLIENT_TICK = Event()

    class Event : ArrayList<(Minecraft) -> Unit>() {
        fun register(handler: (Minecraft) -> Unit) = add(handler)
    }
}
