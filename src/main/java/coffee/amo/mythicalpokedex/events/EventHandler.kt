/*
 * Turns Cobblemon capture events and the mod's own move-used events into Pokédex progress stored
 * in each player's POKEDEX component. Each call to registerListenerEvents adds another pair of
 * subscribers.
 */
package coffee.amo.mythicalpokedex.events

import coffee.amo.mythicalpokedex.ComponentRegistry
import coffee.amo.mythicalpokedex.pokedex.FormData
import coffee.amo.mythicalpokedex.pokedex.challenge.ChallengeType
import com.cobblemon.mod.common.api.events.CobblemonEvents

object EventHandler {
    /**
     * Credits catches to the catching player, and each move used in battle to every player in it.
     */
    fun registerListenerEvents() {
        // Records one form entry with count 1 and the caught Pokémon's shiny flag, plus one CATCH
        // progress, in the player's current world.
        CobblemonEvents.POKEMON_CAPTURED.subscribe { event ->
            val pokemon = event.pokemon
            ComponentRegistry.POKEDEX[event.player].updateSpecies(
                pokemon.species,
                listOf(FormData(pokemon.form.name, 1, pokemon.shiny)),
                1,
                ChallengeType.CATCH,
                level = event.player.method_37908()
            )
        }

        // Takes the species from the first active Pokémon of the acting side. If that side has no
        // actor, no active Pokémon or no effected Pokémon, the event is skipped.
        PokedexEvents.MOVE_USED.subscribe { event ->
            val species = event.battle.getActor(event.side)?.activePokemon?.firstOrNull()
                ?.battlePokemon?.effectedPokemon?.species ?: return@subscribe
            // Credits every player in the battle with the move, each in their own current world.
            event.battle.players.forEach { player ->
                ComponentRegistry.POKEDEX[player].addDataForSpecies(
                    species, 1, ChallengeType.USE_MOVE, level = player.method_37908(), move = event.move
                )
            }
        }
    }
}
