// Stand-in for Cobblemon's biome conditions: a biome by identifier or by tag.
package com.cobblemon.mod.common.registry

import net.minecraft.class_1959
import net.minecraft.class_2960
import net.minecraft.class_6862

interface RegistryLikeCondition<T>

class BiomeIdentifierCondition(val identifier: class_2960) : RegistryLikeCondition<class_1959>

class BiomeTagCondition(val tag: class_6862<class_1959>) : RegistryLikeCondition<class_1959>
