/*
 * Finds the structures at a location by converting the point to a block position and taking every
 * start method_41035 returns for its class_1923. It keeps the starts whose method_14969 result
 * passes method_14662 for the position, then maps each one to method_16656.
 */
package coffee.amo.mythicalpokedex.util

import net.minecraft.class_1923
import net.minecraft.class_2338
import net.minecraft.class_243
import net.minecraft.class_3195
import net.minecraft.class_3218

fun getStructuresAtLocation(location: class_243, level: class_3218): List<class_3195> {
    val centerPos = class_2338.method_49638(location)


    return level
        .method_27056()
        .method_41035(class_1923(centerPos)) { true }
        .filter { structureStart ->
            structureStart.method_14969().method_14662(centerPos)
        }.map { structureStart ->
            structureStart.method_16656()
        }.toList()
}
