// Stand-in for owo-lib's TextOps.
package io.wispforest.owo.ops

import net.minecraft.class_2561
import net.minecraft.class_327

object TextOps {
    /** The width of the widest of [texts]. */
    @JvmStatic fun width(renderer: class_327, texts: List<class_2561>) = texts.maxOfOrNull { renderer.method_27525(it) } ?: 0
}
