// Stand-in for owo-lib's UI core: components keep their children, sizing and positioning; drawing
// and surfaces do nothing, for there is no renderer.
package io.wispforest.owo.ui.core

import net.minecraft.class_332

interface Component

interface ParentComponent : Component

open class BaseComponent : Component {
    var x = 0
    var y = 0
    var width = 0
    var height = 0
    private var positioning = Positioning.relative(0, 0)

    fun positioning() = positioning
    open fun positioning(positioning: Positioning): BaseComponent = also { this.positioning = positioning }
    open fun draw(context: OwoUIDrawContext?, mouseX: Int, mouseY: Int, partialTicks: Float, delta: Float) {}
    open fun onMouseDrag(mouseX: Double, mouseY: Double, deltaX: Double, deltaY: Double, button: Int) = false
    open fun onMouseScroll(mouseX: Double, mouseY: Double, amount: Double) = false
    open fun onKeyPress(keyCode: Int, scanCode: Int, modifiers: Int) = false
}

class OwoUIDrawContext(texts: MutableList<String>) : class_332(texts) {
    /**
     * Draws nothing here, whereas owo-lib draws the rectangle's outline.
     */
    fun drawRectOutline(x: Int, y: Int, width: Int, height: Int, color: Int) {}

    companion object {
        @JvmStatic fun of(context: class_332) = OwoUIDrawContext(context.texts)
    }
}

data class Sizing(val percent: Int) {
    companion object {
        fun fill(percent: Int) = Sizing(percent)
    }
}

data class Positioning(val x: Int, val y: Int) {
    companion object {
        fun relative(x: Int, y: Int) = Positioning(x, y)
    }
}

class Surface {
    /**
     * and, flat and outline ignore their arguments here, unlike owo-lib, whose surfaces combine
     * and paint with the given color.
     */
    fun and(other: Surface) = this

    companion object {
        fun flat(color: Int) = Surface()
        fun outline(color: Int) = Surface()
    }
}

enum class HorizontalAlignment { CENTER }
