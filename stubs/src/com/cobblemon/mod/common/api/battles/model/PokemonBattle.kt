// Stand-in for Cobblemon's battle: its actors by Showdown side id, their players and active Pokémon.
package com.cobblemon.mod.common.api.battles.model

import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_3222

class PokemonBattle(val actors: List<BattleActor>) {
    val players get() = actors.mapNotNull { it.player }
    fun getActor(showdownId: String) = actors.find { it.showdownId == showdownId }
}

class BattleActor(val showdownId: String, val player: class_3222?, val activePokemon: List<ActiveBattlePokemon>)

class ActiveBattlePokemon(val battlePokemon: BattlePokemon?)

class BattlePokemon(val effectedPokemon: Pokemon)
