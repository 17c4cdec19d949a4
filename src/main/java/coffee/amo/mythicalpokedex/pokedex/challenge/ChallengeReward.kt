/*
 * Holds the progress a completed challenge adds to its species entry, decoded from datapack JSON
 * through CODEC and stored in NBT, both under the single key "progress".
 */
package coffee.amo.mythicalpokedex.pokedex.challenge

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_2487

/**
 * The progress points a completed challenge adds to its species.
 */
class ChallengeReward(var progress: Int) {
    companion object {
        val CODEC: Codec<ChallengeReward> = RecordCodecBuilder.create { instance ->
            instance.group(
                Codec.INT.fieldOf("progress").forGetter(ChallengeReward::progress)
            ).apply(instance, ::ChallengeReward)
        }

        /**
         * Reads the key toNbt writes, so a reward survives the NBT copy of a challenge.
         */
        fun fromNbt(tag: class_2487): ChallengeReward {
            return ChallengeReward(tag.method_10550("progress"))
        }
    }

    fun toNbt(): class_2487 {
        val tag = class_2487()
        tag.method_10569("progress", progress)
        return tag
    }
}
