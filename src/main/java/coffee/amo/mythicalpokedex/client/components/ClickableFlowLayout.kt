/*
 * A FlowLayout subclass that adds a mutable pressed flag and two factory methods, so callers get
 * this subclass with the vertical or horizontal algorithm already chosen. Its draw and onKeyPress
 * overrides only pass through to FlowLayout.
 */
package coffee.amo.mythicalpokedex.client.components

import io.wispforest.owo.ui.container.FlowLayout
import io.wispforest.owo.ui.core.OwoUIDrawContext
import io.wispforest.owo.ui.core.Sizing

/**
 * The sizings and algorithm are also kept as var properties. Reassigning them later does not pass
 * the new values back through FlowLayout's constructor.
 */
class ClickableFlowLayout(
    var horizontalSizing: Sizing,
    var verticalSizing: Sizing,
    var algorithm: FlowLayout.Algorithm
) : FlowLayout(horizontalSizing, verticalSizing, algorithm) {

    /**
     * Starts false. Nothing in this class reads it or changes it.
     */
    var pressed = false
    override fun draw(context: OwoUIDrawContext?, mouseX: Int, mouseY: Int, partialTicks: Float, delta: Float) {
        super.draw(context, mouseX, mouseY, partialTicks, delta)
    }

    override fun onKeyPress(keyCode: Int, scanCode: Int, modifiers: Int): Boolean {
        return super.onKeyPress(keyCode, scanCode, modifiers)
    }

    companion object {

        /**
         * The factories return ClickableFlowLayout rather than a plain FlowLayout, so callers can
         * reach pressed without a cast.
         */
        fun verticalFlow(horizontalSizing: Sizing, verticalSizing: Sizing): ClickableFlowLayout {
            return ClickableFlowLayout(horizontalSizing, verticalSizing, FlowLayout.Algorithm.VERTICAL)
        }

        fun horizontalFlow(horizontalSizing: Sizing, verticalSizing: Sizing): ClickableFlowLayout {
            return ClickableFlowLayout(horizontalSizing, verticalSizing, FlowLayout.Algorithm.HORIZONTAL)
        }
    }

}
