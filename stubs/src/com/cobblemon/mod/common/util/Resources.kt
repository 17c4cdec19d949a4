// Stand-in for Cobblemon's resource helper.
package com.cobblemon.mod.common.util

import net.minecraft.class_2960

fun cobblemonResource(path: String) = class_2960("cobblemon", path)
