// Stand-in for Cobblemon's client storage: the player's party.
package com.cobblemon.mod.common.client

import com.cobblemon.mod.common.pokemon.Pokemon
import java.util.UUID

object CobblemonClient {
    val storage = ClientStorage()
}

class ClientStorage {
    val party = ClientParty()
}

class ClientParty : ArrayList<Pokemon>() {
    /** The slot, or -1 when the Pokémon is not in the party. */
    fun getPosition(uuid: UUID) = indexOfFirst { it.uuid == uuid }
}
