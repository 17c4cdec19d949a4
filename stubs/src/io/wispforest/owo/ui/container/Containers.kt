// Stand-in for owo-lib's flow layout and containers.
package io.wispforest.owo.ui.container

import io.wispforest.owo.ui.core.BaseComponent
import io.wispforest.owo.ui.core.Component
import io.wispforest.owo.ui.core.ParentComponent
import io.wispforest.owo.ui.core.Sizing
import io.wispforest.owo.ui.core.Surface

open class FlowLayout(horizontalSizing: Sizing, verticalSizing: Sizing, algorithm: Algorithm) : BaseComponent(), ParentComponent {
    private val children = ArrayList<Component>()

    fun children(): List<Component> = children
    fun child(child: Component) = also { children += child }
    fun clearChildren() = also { children.clear() }
    /**
     * Ignores the surface, which owo-lib's layout keeps and draws behind its children.
     */
    fun surface(surface: Surface) = this

    enum class Algorithm { VERTICAL, HORIZONTAL }
}

object Containers {
    fun verticalFlow(horizontalSizing: Sizing, verticalSizing: Sizing) =
        FlowLayout(horizontalSizing, verticalSizing, FlowLayout.Algorithm.VERTICAL)
}
