/*
 * Declares two dynamic registries in the mod's namespace, one for species challenges and one for
 * Pokédex skins, and registers both as synced, so their data-driven entries are decoded with each
 * type's codec and sent to clients. register must run before the registries load, and it also adds
 * listeners that log each entry as it is added.
 */
package coffee.amo.mythicalpokedex.pokedex

import coffee.amo.mythicalpokedex.MythicalPokedex
import coffee.amo.mythicalpokedex.pokedex.challenge.SpeciesChallenge
import coffee.amo.mythicalpokedex.pokedex.skin.PokedexSkin
import net.fabricmc.fabric.api.event.registry.DynamicRegistries
import net.fabricmc.fabric.api.event.registry.DynamicRegistrySetupCallback
import net.minecraft.class_5321

object PokedexRegistry {

    val SPECIES_CHALLENGE_KEY = class_5321.method_29180<SpeciesChallenge>(
        MythicalPokedex.asResource("species_challenges"))

    val POKEDEX_SKIN_KEY = class_5321.method_29180<PokedexSkin>(
        MythicalPokedex.asResource("pokedex_skins"))

    fun register() {
        DynamicRegistries.registerSynced(SPECIES_CHALLENGE_KEY, SpeciesChallenge.CODEC)
        DynamicRegistries.registerSynced(POKEDEX_SKIN_KEY, PokedexSkin.CODEC)

        DynamicRegistrySetupCallback.EVENT.register { registryView ->
            registryView.registerEntryAdded(SPECIES_CHALLENGE_KEY) { _, id, _ ->
                MythicalPokedex.sendInDebug("Registered species challenge: $id")
            }
            registryView.registerEntryAdded(POKEDEX_SKIN_KEY) { _, id, entry ->
                entry.id = id
                MythicalPokedex.sendInDebug("Registered pokedex skin: $id")
            }
        }
    }

}
