// Stand-ins for Minecraft's 2D drawing and font: Java 2D onto an image.
package net.minecraft.client.gui

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.network.chat.Component
import java.awt.Color
import java.awt.image.BufferedImage

class GuiGraphics(image: BufferedImage) {
    private val graphics = image.createGraphics().apply { font = java.awt.Font(java.awt.Font.MONOSPACED, 0, 10) }
    fun pose() = PoseStack(graphics)

    fun fill(x1: Int, y1: Int, x2: Int, y2: Int, color: Int) {
        graphics.color = Color(color, true)
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1)
    }

    /** [y] is the top; no alpha means opaque. */
    fun drawString(font: Font, text: Component, x: Int, y: Int, color: Int) {
        graphics.color = Color(if (color ushr 24 == 0) color or (0xFF shl 24) else color, true)
        graphics.drawString(text.string, x, y + graphics.fontMetrics.ascent)
    }
}

/** GuiGraphics draws monospaced: 6 pixels a character. */
class Font {
    fun width(text: Component) = text.string.length * 6
}
