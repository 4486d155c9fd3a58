/*
 * Holds the mod's identifier, display name and the shared logger used by the client code.
 */
package com.dranefen.evonotify

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object Constants {
    const val MOD_ID = "evonotify"
    const val MOD_NAME = "EvoNotify"
    val LOG: Logger = LoggerFactory.getLogger(MOD_NAME)
}
