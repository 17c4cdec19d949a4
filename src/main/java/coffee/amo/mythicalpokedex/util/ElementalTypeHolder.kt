/*
 * Describes a one- or two-slot elemental type requirement, tests a pokemon against it, and reads
 * or writes it through a codec. The constructor rejects a repeated type, and matches picks a
 * single, loose or strict comparison from the slots and the loose flag. The codec maps type names
 * to registered types, with two local sentinels standing for "no second type" and "any type".
 */
package coffee.amo.mythicalpokedex.util

import com.cobblemon.mod.common.api.types.ElementalType
import com.cobblemon.mod.common.api.types.ElementalTypes
import com.cobblemon.mod.common.pokemon.Pokemon
import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_2561
import java.util.Optional

data class ElementalTypeHolder(
    val primaryType: ElementalType,
    val secondaryType: ElementalType = NO_TYPE,
    private val loose: Boolean
) {
    /**
     * NO_TYPE in both slots passes this check; only a real repeated type, such as Fire/Fire, is
     * refused.
     */
    init {
        if (secondaryType != NO_TYPE && primaryType == secondaryType)
            throw IllegalArgumentException("Primary and secondary type cannot be the same!")
    }

    /**
     * A single-type holder compares only the primary slot. A dual-type holder compares both slots,
     * a loose one needing only one of them to match, and ANY_TYPE on the pokemon acts as a
     * wildcard per slot.
     */
    fun matches(pokemon: Pokemon): Boolean {
        return when {
            // In this branch the wildcard is read from the holder's own primary slot, so a holder
            // whose primary is ANY_TYPE matches every pokemon.
            this.secondaryType == NO_TYPE -> pokemon.primaryType == this.primaryType || this.primaryType == ANY_TYPE
            // Example: a loose Fire/Water holder matches a Fire/Flying pokemon through its first
            // slot, while a strict Fire/Water holder does not.
            this.loose -> (pokemon.primaryType == this.primaryType || pokemon.primaryType == ANY_TYPE) || (pokemon.secondaryType == this.secondaryType || pokemon.secondaryType == ANY_TYPE)
            else -> (pokemon.primaryType == this.primaryType || pokemon.primaryType == ANY_TYPE) && (pokemon.secondaryType == this.secondaryType || pokemon.secondaryType == ANY_TYPE)
        }
    }

    override fun toString(): String {
        return if (this.secondaryType == NO_TYPE) this.primaryType.name else this.primaryType.name + "/" + this.secondaryType.name
    }

    operator fun contains(primaryType: ElementalType): Boolean {
        return this.primaryType == primaryType || this.secondaryType == primaryType
    }

    companion object {
        /**
         * Both sentinels are built here, and every slot comparison in this class tests against
         * these instances.
         */
        val NO_TYPE = ElementalType("none", class_2561.method_43473(), 0, 0)
        val ANY_TYPE = ElementalType("any", class_2561.method_43473(), 0, 0)

        val CODEC: Codec<ElementalTypeHolder> = RecordCodecBuilder.create { instance ->
            instance.group(
                Codec.STRING.fieldOf("primary_type").xmap(
                    {
                        // A name missing from ElementalTypes becomes ANY_TYPE only when it is
                        // "any"; every other unknown name becomes NO_TYPE without an error.
                        ElementalTypes.get(it) ?: if (it == "any") ANY_TYPE else NO_TYPE
                    },
                    {
                        it.name
                    }
                ).forGetter { it.primaryType },
                Codec.STRING.optionalFieldOf("secondary_type").xmap({ opt ->
                    if (opt.isPresent) ElementalTypes.get(opt.get())?: if (opt.get() == "any") ANY_TYPE else NO_TYPE else NO_TYPE
                }, { s ->
                    Optional.of(s?.name?: "")
                    }).forGetter { it.secondaryType },
                Codec.BOOL.optionalFieldOf("loose", false).forGetter { it.loose }
            ).apply(instance) { primaryType: ElementalType, secondaryType: ElementalType?, loose: Boolean ->
                ElementalTypeHolder(
                    primaryType,
                    secondaryType?: NO_TYPE,
                    loose
                )
            }
        }
    }
}
