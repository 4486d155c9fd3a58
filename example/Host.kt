// The host's part: starts the mod as a loader does, then plays a file of game commands.
package example

import com.cobblemon.mod.common.api.pokemon.evolution.EvolutionDisplay
import com.cobblemon.mod.common.client.CobblemonClient
import com.cobblemon.mod.common.net.messages.client.pokemon.update.evolution.AddEvolutionPacket
import com.cobblemon.mod.common.pokemon.*
import com.cobblemon.mod.common.pokemon.activestate.ActivePokemonState
import com.dranefen.evonotify.EvoNotifyNeoForge
import modloader.startMixin
import net.fabricmc.api.ClientModInitializer
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * Returns the first capture group of pattern found in a classpath resource; a missing resource or
 * a failed match throws at the !!.
 */
private fun setting(file: String, pattern: String) =
    Regex(pattern).find(ClassLoader.getSystemResource(file)!!.readText())!!.groupValues[1]

/**
 * args[0] picks the loader: "fabric" starts Fabric and any other value starts NeoForge. args[1] is
 * the path of the command file.
 */
fun main(args: Array<String>) {
    // Sends the simple logger's output to standard out, so Mixin's log lines interleave with the
    // echoed commands.
    System.setProperty("org.slf4j.simpleLogger.logFile", "System.out")
    if (args[0] == "fabric") {
        // Mixin must start before the entrypoint class loads, because startMixin only affects
        // classes loaded after it.
        startMixin(setting("fabric.mod.json", """mixins": \["([\w.]+)"""))
        // Loads the client entrypoint class named in fabric.mod.json and builds it with its
        // no-argument constructor.
        val entrypoint = Class.forName(setting("fabric.mod.json", """client": \["([\w.]+)"""))
        (entrypoint.getConstructor().newInstance() as ClientModInitializer).onInitializeClient()
    } else {
        startMixin(setting("META-INF/neoforge.mods.toml", """config = "([\w.]+)"""))
        // Building the mod object is NeoForge's whole startup here, as a loader would do it.
        EvoNotifyNeoForge()
    }
    val minecraft = Minecraft.getInstance()
    // Keyed by the word used in commands, so the same name means the same Pokémon, and the same
    // UUID, on every line.
    val pokemon = mutableMapOf<String, Pokemon>()
    File(args[1]).forEachLine { line ->
        val words = line.split(" ")
        fun named(i: Int) = pokemon.getOrPut(words[i]) { Pokemon(words[i]) }
        // The first word is the command. An unknown command does nothing but is still echoed
        // below. "tick" without a count ticks once, and "click" presses the left button at x y.
        when (words[0]) {
            "party" -> CobblemonClient.storage.party.run { clear(); (1 until words.size).mapTo(this, ::named) }
            "out" -> named(1).state = ActivePokemonState()
            "evolution" -> AddEvolutionPacket(named(1), EvolutionDisplay(Species(words[2], words[2].lowercase()))).applyToPokemon()
            "tick" -> repeat(words.getOrNull(1)?.toInt() ?: 1) { minecraft.tick() }
            "click" -> minecraft.screen?.mouseClicked(words[1].toDouble(), words[2].toDouble(), 0)
            "render" -> minecraft.screen?.run {
                // The size comes from the open screen, which setScreen gives as 480x270.
                val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
                render(GuiGraphics(image), 0, 0, 0f)
                ImageIO.write(image, "png", File(words[1]))
            }
        }
        // Echoes every line after it runs, with the open screen's class name or "none".
        println("> $line  [screen: ${minecraft.screen?.javaClass?.simpleName ?: "none"}]")
    }
}
