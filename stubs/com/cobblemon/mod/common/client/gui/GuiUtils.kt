// Stand-in for Cobblemon's model drawing: the art is missing, so it paints a disc below the origin.
package com.cobblemon.mod.common.client.gui

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState
import com.mojang.blaze3d.vertex.PoseStack
import org.joml.Quaternionf
import java.awt.Color
import java.awt.geom.Ellipse2D

fun drawProfilePokemon(
    species: String, poseStack: PoseStack, rotation: Quaternionf, state: FloatingState,
    partialTicks: Float, scale: Float, r: Float, g: Float, b: Float, a: Float,
) = with(poseStack.graphics) {
    color = Color(r, g, b, a)
    fill(Ellipse2D.Float(-scale / 2, 0f, scale, scale))
}
