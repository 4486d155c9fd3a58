// Stand-ins for Cobblemon's Pokémon states.
package com.cobblemon.mod.common.pokemon.activestate

open class PokemonState

class ActivePokemonState : PokemonState()
