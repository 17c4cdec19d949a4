/*
 * Creates the key for the pokedex component from the id MythicalPokedex.asResource builds, then
 * attaches a PokedexData to each player; ALWAYS_COPY carries the component over to the new player
 * entity on respawn.
 */
package coffee.amo.mythicalpokedex

import coffee.amo.mythicalpokedex.pokedex.PokedexComponent
import coffee.amo.mythicalpokedex.pokedex.PokedexData

import dev.onyxstudios.cca.api.v3.component.ComponentKey
import dev.onyxstudios.cca.api.v3.component.ComponentRegistryV3
import dev.onyxstudios.cca.api.v3.entity.EntityComponentFactoryRegistry
import dev.onyxstudios.cca.api.v3.entity.EntityComponentInitializer
import dev.onyxstudios.cca.api.v3.entity.RespawnCopyStrategy

object ComponentRegistry : EntityComponentInitializer {
    val POKEDEX: ComponentKey<PokedexComponent> =
        ComponentRegistryV3.INSTANCE.getOrCreate(MythicalPokedex.asResource("pokedex"), PokedexComponent::class.java)

    override fun registerEntityComponentFactories(registry: EntityComponentFactoryRegistry) {
        // The player!! assertion throws if the factory is ever handed a null player.
        registry.registerForPlayers(POKEDEX, { player -> PokedexData(player!!) }, RespawnCopyStrategy.ALWAYS_COPY)
    }
}
