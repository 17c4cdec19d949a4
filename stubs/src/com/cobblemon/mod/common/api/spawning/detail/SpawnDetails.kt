// Stand-in for Cobblemon's spawn details and their conditions.
package com.cobblemon.mod.common.api.spawning.detail

import com.cobblemon.mod.common.registry.RegistryLikeCondition
import net.minecraft.class_1959

open class SpawnDetail(val id: String, val conditions: List<SpawningCondition>)

class PokemonSpawnDetail(id: String, val pokemon: String, conditions: List<SpawningCondition>) : SpawnDetail(id, conditions)

class SpawningCondition(val biomes: Set<RegistryLikeCondition<class_1959>>?)
