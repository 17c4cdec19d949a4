/*
 * Pairs a species name with its challenges, decoded from datapack JSON through CODEC and copied or
 * stored through NBT. The two paths differ: decoding through CODEC starts each challenge at
 * progress 0 and not completed, while the NBT round trip carries progress and completion over,
 * which per-player copies of a registry entry rely on.
 */
package coffee.amo.mythicalpokedex.pokedex.challenge

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_2487
import net.minecraft.class_2499

/**
 * An entry of the species_challenges registry. species is the name PokemonSpecies.getByName takes.
 */
class SpeciesChallenge(
    val species: String,
    val requirements: List<Challenge>
) {
    companion object {
        val CODEC: Codec<SpeciesChallenge> = RecordCodecBuilder.create { instance ->
            instance.group(
                Codec.STRING.fieldOf("species").forGetter(SpeciesChallenge::species),
                Challenge.CODEC.listOf().fieldOf("requirements").forGetter(SpeciesChallenge::requirements)
            ).apply(instance, ::SpeciesChallenge)
        }

        /**
         * Keeps each challenge's progress and completed, as Challenge.fromNbt does.
         */
        fun fromNbt(tag: class_2487): SpeciesChallenge {
            return SpeciesChallenge(
                tag.method_10558("species"),
                tag.method_10554("requirements", 10).map { Challenge.fromNbt(it as class_2487) }
            )
        }
    }

    /**
     * Writes the name and each challenge's own NBT in list order, the layout fromNbt reads back.
     */
    fun toNbt(): class_2487 {
        val tag = class_2487()
        tag.method_10582("species", species)
        val requirementsTag = class_2499()
        requirements.forEach { requirementsTag.add(it.toNbt()) }
        tag.method_10566("requirements", requirementsTag)
        return tag
    }
}
