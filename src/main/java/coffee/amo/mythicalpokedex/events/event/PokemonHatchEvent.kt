/*
 * Carries a hatched species, given as a string, and whether it is shiny.
 */
package coffee.amo.mythicalpokedex.events.event

class PokemonHatchEvent(
    val species: String,
    val shiny: Boolean
)
