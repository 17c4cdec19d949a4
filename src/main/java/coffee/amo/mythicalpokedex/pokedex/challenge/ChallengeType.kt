package coffee.amo.mythicalpokedex.pokedex.challenge

/**
 * What moves a challenge on. Stored by name in JSON and NBT.
 */
enum class ChallengeType {
    NONE,
    CATCH,
    USE_MOVE
}
