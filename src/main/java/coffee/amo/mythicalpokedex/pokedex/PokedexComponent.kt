/*
 * Defines the contract for a player's Pokédex state as a Cardinal Components ComponentV3, holding
 * per-species data, per-form data, an overall progress count and the selected skin. Callers either
 * add or update species data with a challenge type and a level, then read progress back or
 * recalculate it.
 */
package coffee.amo.mythicalpokedex.pokedex

import coffee.amo.mythicalpokedex.pokedex.challenge.ChallengeType
import coffee.amo.mythicalpokedex.pokedex.skin.PokedexSkin
import com.cobblemon.mod.common.pokemon.Species
import dev.onyxstudios.cca.api.v3.component.ComponentV3
import net.minecraft.class_1937

interface PokedexComponent : ComponentV3 {
    fun getProgressForSpecies(species: Species): Int
    fun getFormDataForSpecies(species: Species, form: String): FormData?
    fun getDataForSpecies(species: Species): SpeciesData?
    fun addDataForSpecies(
        species: Species,
        progress: Int = 1,
        challengeType: ChallengeType = ChallengeType.NONE,
        skipValidation: Boolean = false,
        level: class_1937,
        move: String = ""
    )
    /**
     * When no form list is given, the species' standard form is passed with progress 0.
     */
    fun updateSpecies(species: Species,
                      formData: List<FormData> = listOf(
                        FormData(species.standardForm.name, 0))
        , progress: Int = 1,
                      challengeType: ChallengeType = ChallengeType.NONE,
                      skipValidation: Boolean = false,
                      level: class_1937,
                      move: String = ""
    )
    fun getProgress(): Int
    fun getSpeciesData(): List<SpeciesData>
    fun getFormData(): List<FormData>
    fun setFormData(species: Species, formData: List<FormData>)
    fun getSpecies(): List<Species>
    fun setProgress(progress: Int)
    fun setSpeciesData(speciesData: List<SpeciesData>)
    fun calculateProgress(): Int
    var skin: PokedexSkin
}
