/*
 * Carries the battle, the acting side's identifier string and the move name.
 */
package coffee.amo.mythicalpokedex.events.event

import com.cobblemon.mod.common.api.battles.model.PokemonBattle

class MoveUsedEvent(
    val battle: PokemonBattle,
    val side: String,
    val move: String,
)
