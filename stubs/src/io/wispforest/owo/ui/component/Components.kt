// Stand-in for owo-lib's label and entity components.
package io.wispforest.owo.ui.component

import io.wispforest.owo.ui.core.BaseComponent
import io.wispforest.owo.ui.core.HorizontalAlignment
import io.wispforest.owo.ui.core.Sizing
import net.minecraft.class_1297
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_898
import java.util.function.Consumer

class LabelComponent(val text: net.minecraft.class_2561) : BaseComponent() {
    /**
     * These two ignore their argument, unlike owo-lib's label, which keeps the alignment and
     * shadow for drawing.
     */
    fun horizontalTextAlignment(alignment: HorizontalAlignment) = this
    fun shadow(shadow: Boolean) = this
}

object Components {
    fun label(text: net.minecraft.class_2561) = LabelComponent(text)
}

open class EntityComponent<E : class_1297>(sizing: Sizing, val entity: E) : BaseComponent() {
    val dispatcher = class_898()
    val entityBuffers = class_4597.class_4598()
    var transform = Consumer<class_4587> {}
    var allowMouseRotation = false
    var lookAtCursor = false
    var showNametag = false
    var mouseRotation = 0f
    var scale = 1f
}
