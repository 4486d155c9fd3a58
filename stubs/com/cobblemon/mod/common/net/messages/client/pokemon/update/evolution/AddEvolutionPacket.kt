// Stand-in for Cobblemon's packet that gives the client a new evolution.
package com.cobblemon.mod.common.net.messages.client.pokemon.update.evolution

import com.cobblemon.mod.common.api.pokemon.evolution.EvolutionDisplay
import com.cobblemon.mod.common.pokemon.Pokemon

class AddEvolutionPacket(private val pokemon: Pokemon, private val evolution: EvolutionDisplay) {
    /** Run by the client when the packet arrives. */
    fun applyToPokemon() = set(pokemon, evolution)

    fun set(pokemon: Pokemon, evolution: EvolutionDisplay) {
        pokemon.evolutionProxy.client().evolutions += evolution
    }
}
