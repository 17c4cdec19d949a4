/*
 * Describes a challenge, with an identifier, display name, description, requirement and reward,
 * plus mutable progress and completion state. It has two serialized forms that differ in scope.
 * CODEC covers only the definition fields and always starts a decoded challenge at progress 0 and
 * not completed. The NBT pair also carries progress and completion, so saved state round-trips
 * through toNbt and fromNbt but not through the codec.
 */
package coffee.amo.mythicalpokedex.pokedex.challenge

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_2487
import net.minecraft.class_2960

class Challenge (
    val id: class_2960,
    val name : String,
    val description : String,
    var requirement: ChallengeRequirement,
    var reward : ChallengeReward,
    var progress : Int = 0,
    var completed : Boolean = false
) {
    companion object {
        /**
         * Encoding with this codec leaves out progress and completed, and decoding resets them. A
         * challenge at progress 3 that is encoded and then decoded comes back at 0.
         */
        val CODEC: Codec<Challenge> = RecordCodecBuilder.create { instance ->
            instance.group(
                class_2960.field_25139.fieldOf("id").forGetter(Challenge::id),
                Codec.STRING.fieldOf("name").forGetter(Challenge::name),
                Codec.STRING.fieldOf("description").forGetter(Challenge::description),
                ChallengeRequirement.CODEC.fieldOf("requirement").forGetter(Challenge::requirement),
                ChallengeReward.CODEC.fieldOf("reward").forGetter(Challenge::reward)
            ).apply(instance) { id, name, description, requirement, reward ->
                Challenge(
                    id,
                    name,
                    description,
                    requirement,
                    reward,
                    0,
                    false
                )
            }
        }

        /**
         * Expects the keys toNbt writes. The id string is parsed back into an identifier, and
         * requirement and reward are rebuilt by their own fromNbt methods.
         */
        fun fromNbt(compoundTag: class_2487): Challenge {
            return Challenge(
                class_2960(compoundTag.method_10558("id")),
                compoundTag.method_10558("name"),
                compoundTag.method_10558("description"),
                ChallengeRequirement.fromNbt(compoundTag.method_10562("requirement")),
                ChallengeReward.fromNbt(compoundTag.method_10562("reward")),
                compoundTag.method_10550("progress"),
                compoundTag.method_10577("completed")
            )
        }
    }

    fun toNbt(): class_2487 {
        val compoundTag = class_2487()
        // The identifier is stored as its full namespace:path string, which is the form fromNbt
        // parses.
        compoundTag.method_10582("id", id.toString())
        compoundTag.method_10582("name", name)
        compoundTag.method_10582("description", description)
        compoundTag.method_10566("requirement", requirement.toNbt())
        compoundTag.method_10566("reward", reward.toNbt())
        compoundTag.method_10569("progress", progress)
        compoundTag.method_10556("completed", completed)
        return compoundTag
    }
}
