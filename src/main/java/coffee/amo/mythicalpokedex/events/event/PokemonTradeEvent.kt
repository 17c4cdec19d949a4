/*
 * Carries the sent and received Pokémon of a trade, each given as a string.
 */
package coffee.amo.mythicalpokedex.events.event

class PokemonTradeEvent(
    val sentPokemon: String,
    val receivedPokemon: String
)
