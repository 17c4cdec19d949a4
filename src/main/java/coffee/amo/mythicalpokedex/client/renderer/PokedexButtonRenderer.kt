/*
 * Declares a class with no members, fields or behaviour of its own.
 */
package coffee.amo.mythicalpokedex.client.renderer

class PokedexButtonRenderer
