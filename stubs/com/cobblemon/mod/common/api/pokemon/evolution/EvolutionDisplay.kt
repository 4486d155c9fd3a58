// Stand-ins for Cobblemon's evolution types.
package com.cobblemon.mod.common.api.pokemon.evolution

import com.cobblemon.mod.common.pokemon.Species

interface EvolutionLike

data class EvolutionDisplay(val species: Species) : EvolutionLike
