// Stand-in for FML's mod annotation.
package net.neoforged.fml.common

annotation class Mod(val value: String)
