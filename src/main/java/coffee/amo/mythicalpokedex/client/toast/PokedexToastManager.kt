/*
 * Sends one of two fixed-text toasts through FlexibleToast.report, one for a newly added Pokémon
 * and one for an updated entry, both titled "Pokédex Updated!".
 */
package coffee.amo.mythicalpokedex.client.toast

import coffee.amo.mythicalpokedex.util.FlexibleToast

import net.minecraft.class_2561

object PokedexToastManager {

    fun sendAddToast() {
        FlexibleToast.report("Pokédex Updated!", listOf(class_2561.method_43470("A Pokémon has been added to your Pokédex!")))
    }

    fun sendUpdatedToast() {
        FlexibleToast.report("Pokédex Updated!", listOf(class_2561.method_43470("An entry in your Pokédex has been updated!")))
    }

}
