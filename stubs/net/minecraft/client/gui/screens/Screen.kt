// Stand-in for Minecraft's screen.
package net.minecraft.client.gui.screens

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.*
import net.minecraft.client.gui.components.Button
import net.minecraft.network.chat.Component

abstract class Screen(title: Component) {
    private val widgets = mutableListOf<Button>()
    var width = 0
    var height = 0
    protected val font = Font()

    /**
     * Runs init() again on every open without clearing earlier widgets, unlike Minecraft's screen,
     * so reopening one instance adds its buttons twice.
     */
    fun init(minecraft: Minecraft, width: Int, height: Int) {
        this.width = width
        this.height = height
        init()
    }

    protected open fun init() {}

    protected fun addRenderableWidget(widget: Button) = widgets.add(widget)

    open fun render(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) =
        widgets.forEach { it.render(guiGraphics, mouseX, mouseY, partialTick) }

    open fun isPauseScreen() = true

    open fun onClose() = Minecraft.getInstance().setScreen(null)

    fun mouseClicked(x: Double, y: Double, button: Int) = widgets.any { it.mouseClicked(x, y, button) }
}
