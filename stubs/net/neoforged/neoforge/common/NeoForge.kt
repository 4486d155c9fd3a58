// Stand-in for NeoForge's main event bus, a real bus.
package net.neoforged.neoforge.common

import net.neoforged.bus.api.BusBuilder

object NeoForge {
    val EVENT_BUS = BusBuilder.builder().build()
}
