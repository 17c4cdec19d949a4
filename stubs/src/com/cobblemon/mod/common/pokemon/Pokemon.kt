// Stand-in for Cobblemon's species, forms and Pokémon, as the console host reads them from its
// species data.
package com.cobblemon.mod.common.pokemon

import com.cobblemon.mod.common.api.types.ElementalType
import com.cobblemon.mod.common.util.cobblemonResource
import net.minecraft.class_2561

class FormData(val name: String = "Normal")

class Species(val name: String, val primaryType: ElementalType, val secondaryType: ElementalType?, val forms: List<FormData>) {
    val standardForm = FormData()
    val resourceIdentifier = cobblemonResource(name.lowercase())
    val translatedName get() = class_2561.method_43470(name)
}

class Pokemon(val species: Species, val form: FormData = species.standardForm, val shiny: Boolean = false) {
    val primaryType get() = species.primaryType
    val secondaryType get() = species.secondaryType
}
