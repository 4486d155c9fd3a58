// Stand-in for Cobblemon's network: keeps and prints what is sent to the server.
package com.cobblemon.mod.common

object CobblemonNetwork {
    val sent = mutableListOf<Any>()

    fun sendToServer(packet: Any) {
        sent += packet
        println("Sent to server: $packet")
    }
}
