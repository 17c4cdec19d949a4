// Stand-in for Cobblemon's species registry, filled by the console host.
package com.cobblemon.mod.common.api.pokemon

import com.cobblemon.mod.common.pokemon.Species
import com.cobblemon.mod.common.util.cobblemonResource
import net.minecraft.class_2960

object PokemonSpecies {
    val species = LinkedHashMap<class_2960, Species>()
    fun getByIdentifier(id: class_2960) = species[id]
    fun getByName(name: String) = getByIdentifier(cobblemonResource(name.lowercase()))
}
