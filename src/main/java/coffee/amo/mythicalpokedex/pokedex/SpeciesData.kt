/*
 * Keeps one species' dex entry, which is its form records, a progress counter and an optional
 * challenge, and converts it to and from an NBT compound. toNbt writes the keys "species",
 * "progress", "formData" and "challenge". fromNbt reads those same keys back and hands each form
 * to FormData and the challenge to SpeciesChallenge.
 */
package coffee.amo.mythicalpokedex.pokedex

import coffee.amo.mythicalpokedex.pokedex.challenge.SpeciesChallenge
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.pokemon.Species
import com.cobblemon.mod.common.util.cobblemonResource
import net.minecraft.class_2487
import net.minecraft.class_2499

class SpeciesData(
    val species: Species,
    var formData: MutableList<FormData>,
    var progress: Int,
    var challenge: SpeciesChallenge? = null
) {
    companion object {
        /**
         * Returns null when the filtered path names no known species. Forms are rebuilt in stored
         * order, and each list element is cast to a compound before FormData parses it.
         */
        fun fromNbt(tag: class_2487): SpeciesData? {
            // Only letters, digits, '-' and '_' are kept from the stored species path
            val species =
                PokemonSpecies.getByIdentifier(cobblemonResource(tag.method_10558("species").filter { it.isLetterOrDigit() || it == '-' || it == '_' }))
            if (species != null) {
                return SpeciesData(
                    species,
                    tag.method_10554("formData", 10).map { FormData.fromNbt(it as class_2487) }
                        .toMutableList(),
                    tag.method_10550("progress"),
                    if (tag.method_10545("challenge")) SpeciesChallenge.fromNbt(tag.method_10562("challenge")) else null
                )
            }
            return null
        }
    }
    fun toNbt(): class_2487 {
        val tag = class_2487()
        // Only the identifier's path is written, and fromNbt resolves it back under the cobblemon
        // namespace.
        tag.method_10582("species", species.resourceIdentifier.method_12832())
        tag.method_10569("progress", progress)
        val formDataTag = class_2499()
        formData.forEach { formDataTag.add(it.toNbt()) }
        tag.method_10566("formData", formDataTag)
        // The challenge key is written only when one is set, so fromNbt's presence check restores
        // null otherwise.
        if (challenge != null) {
            tag.method_10566("challenge", challenge!!.toNbt())
        }
        return tag
    }
}
