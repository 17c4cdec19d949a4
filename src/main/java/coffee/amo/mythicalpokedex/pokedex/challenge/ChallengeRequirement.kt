/*
 * Holds what a challenge asks for: a ChallengeType, a target amount and an optional move name. The
 * codec and the NBT methods both store the type by its enum constant name. Both leave out the move
 * when it is absent, so the two formats share field names and presence rules.
 */
package coffee.amo.mythicalpokedex.pokedex.challenge

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_2487
import java.util.Optional

class ChallengeRequirement(
    var type : ChallengeType,
    var amount : Int,
    var move : Optional<String> = Optional.empty()
) {
    companion object {
        /**
         * The type travels as the enum constant name through xmap. ChallengeType.valueOf throws on
         * a name that matches no constant, so decoding fails on that input.
         */
        val CODEC: Codec<ChallengeRequirement> = RecordCodecBuilder.create { instance ->
            instance.group(
                Codec.STRING.fieldOf("type").xmap(
                    { ChallengeType.valueOf(it) },
                    { it.name }
                ).forGetter(ChallengeRequirement::type),
                Codec.INT.fieldOf("amount").forGetter(ChallengeRequirement::amount),
                Codec.STRING.optionalFieldOf("move").forGetter(ChallengeRequirement::move)
            ).apply(instance) { type, amount, move ->
                ChallengeRequirement(
                    type,
                    amount,
                    move
                )
            }
        }

        /**
         * The move key is read only if present, so a requirement saved without a move comes back
         * as Optional.empty rather than an empty string.
         */
        fun fromNbt(tag: class_2487): ChallengeRequirement {
            return ChallengeRequirement(
                ChallengeType.valueOf(tag.method_10558("type")),
                tag.method_10550("amount"),
                if (tag.method_10545("move")) Optional.of(tag.method_10558("move")) else Optional.empty()
            )
        }
    }

    fun toNbt(): class_2487 {
        val tag = class_2487()
        tag.method_10582("type", type.name)
        tag.method_10569("amount", amount)
        // Writing move only when present is what lets fromNbt's presence check tell a missing move
        // apart from a set one.
        if (move.isPresent)
            tag.method_10582("move", move.get())
        return tag
    }
}
