// Stand-in for Minecraft's pose stack: a stack of Java 2D transforms.
package com.mojang.blaze3d.vertex

import java.awt.Graphics2D
import java.awt.geom.AffineTransform

class PoseStack(val graphics: Graphics2D) {
    private val saved = ArrayDeque<AffineTransform>()

    fun pushPose() = saved.addLast(graphics.transform)
    fun popPose() = graphics.setTransform(saved.removeLast())
    fun translate(x: Double, y: Double, z: Double) = graphics.translate(x, y)
    fun scale(x: Float, y: Float, z: Float) = graphics.scale(x.toDouble(), y.toDouble())
}
