// Stand-ins for Cobblemon's packets to the server.
package com.cobblemon.mod.common.net.messages.server

import com.cobblemon.mod.common.api.pokemon.evolution.EvolutionLike
import java.util.UUID

data class SendOutPokemonPacket(val slot: Int)

data class AcceptEvolutionPacket(val pokemon: UUID, val evolution: EvolutionLike)
