/*
 * Holds the mod's own observable event channels for moves used, trades and hatches. @JvmField
 * exposes each one as a plain static field, so Java code can publish to it or subscribe without
 * going through getters.
 */
package coffee.amo.mythicalpokedex.events

import coffee.amo.mythicalpokedex.events.event.MoveUsedEvent
import coffee.amo.mythicalpokedex.events.event.PokemonHatchEvent
import coffee.amo.mythicalpokedex.events.event.PokemonTradeEvent

import com.cobblemon.mod.common.api.reactive.SimpleObservable

import kotlin.jvm.JvmField

object PokedexEvents {
    @JvmField
    val MOVE_USED = SimpleObservable<MoveUsedEvent>()
    @JvmField
    val POKEMON_TRADED = SimpleObservable<PokemonTradeEvent>()
    @JvmField
    val POKEMON_HATCHED = SimpleObservable<PokemonHatchEvent>()
}
