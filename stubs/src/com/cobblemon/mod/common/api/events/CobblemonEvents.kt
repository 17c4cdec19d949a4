// Stand-in for Cobblemon's events.
package com.cobblemon.mod.common.api.events

import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent
import com.cobblemon.mod.common.api.reactive.SimpleObservable

object CobblemonEvents {
    val POKEMON_CAPTURED = SimpleObservable<PokemonCapturedEvent>()
}
