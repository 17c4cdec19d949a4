// Stand-in for Mojang's RenderSystem: there is no renderer, so lighting calls do nothing.
package com.mojang.blaze3d.systems

import org.joml.Vector3f

object RenderSystem {
    @JvmStatic fun setShaderLights(light0: Vector3f, light1: Vector3f) {}
}
