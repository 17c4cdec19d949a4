// Stand-in for Cobblemon's elemental types: the eighteen types by name.
package com.cobblemon.mod.common.api.types

import net.minecraft.class_2561

class ElementalType(val name: String, val displayName: class_2561, val hue: Int, val textureXMultiplier: Int)

object ElementalTypes {
    /**
     * Every type here has hue 0 and textureXMultiplier 0, while Cobblemon gives each type its own
     * values.
     */
    private val types = ("normal fire water grass electric ice fighting poison ground flying psychic bug rock ghost " +
        "dragon dark steel fairy").split(" ").associateWith { ElementalType(it, class_2561.method_43470(it), 0, 0) }

    fun get(name: String) = types[name.lowercase()]
}
