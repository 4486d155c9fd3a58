// Stand-in for Minecraft's button.
package net.minecraft.client.gui.components

import net.minecraft.client.gui.*
import net.minecraft.network.chat.Component
import java.awt.Rectangle

class Button private constructor(private val message: Component, private val onPress: (Button) -> Unit) {
    private val bounds = Rectangle()

    fun render(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) = with(bounds) {
        guiGraphics.fill(x, y, x + width, y + height, 0xFF6E6E6E.toInt())
        val font = Font()
        guiGraphics.drawString(font, message, x + (width - font.width(message)) / 2, y + (height - 9) / 2, 0xFFFFFF)
    }

    /**
     * Presses on a left click inside the bounds without the click sound or any active or visible
     * check that Minecraft's button makes.
     */
    fun mouseClicked(x: Double, y: Double, button: Int) =
        (button == 0 && bounds.contains(x, y)).also { if (it) onPress(this) }

    fun bounds(x: Int, y: Int, width: Int, height: Int) = apply { bounds.setBounds(x, y, width, height) }

    fun build() = this

    companion object {
        fun builder(message: Component, onPress: (Button) -> Unit) = Button(message, onPress)
    }
}
