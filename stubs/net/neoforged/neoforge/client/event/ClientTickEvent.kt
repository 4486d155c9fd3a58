// Stand-in for NeoForge's client tick events.
package net.neoforged.neoforge.client.event

import net.neoforged.bus.api.Event

abstract class ClientTickEvent : Event() {
    class Post : ClientTickEvent()
}
