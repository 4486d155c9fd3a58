// Stand-ins for Cobblemon's Pokémon and its parts.
package com.cobblemon.mod.common.pokemon

import com.cobblemon.mod.common.CobblemonNetwork
import com.cobblemon.mod.common.api.pokemon.evolution.*
import com.cobblemon.mod.common.net.messages.server.AcceptEvolutionPacket
import com.cobblemon.mod.common.pokemon.activestate.PokemonState
import net.minecraft.network.chat.Component
import java.util.UUID

/**
 * Built from a display name, unlike Cobblemon's Pokémon, which takes no constructor arguments.
 */
class Pokemon(name: String) {
    val uuid = UUID.randomUUID()
    val displayName = Component.literal(name)
    var state = PokemonState()
    val evolutionProxy = EvolutionProxy(ClientEvolutionController(this))
}

data class Species(val name: String, val resourceIdentifier: String)

class EvolutionProxy(private val client: ClientEvolutionController) {
    fun client() = client
}

class ClientEvolutionController(private val pokemon: Pokemon) {
    val evolutions = mutableListOf<EvolutionDisplay>()

    fun start(evolution: EvolutionLike) = CobblemonNetwork.sendToServer(AcceptEvolutionPacket(pokemon.uuid, evolution))
}
