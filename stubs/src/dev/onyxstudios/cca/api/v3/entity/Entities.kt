// Stand-in for Cardinal Components API's entity component registration and respawn copying.
package dev.onyxstudios.cca.api.v3.entity

import dev.onyxstudios.cca.api.v3.component.ComponentKey
import dev.onyxstudios.cca.api.v3.component.ComponentV3
import net.minecraft.class_1657
import net.minecraft.class_2487

fun interface EntityComponentInitializer {
    fun registerEntityComponentFactories(registry: EntityComponentFactoryRegistry)
}

fun interface EntityComponentFactory<C, E> {
    fun createForEntity(entity: E): C
}

fun interface RespawnCopyStrategy<in C : ComponentV3> {
    fun copyForRespawn(from: C, to: C, lossless: Boolean, keepInventory: Boolean, sameCharacter: Boolean)

    companion object {
        /** Copies the component through NBT on every respawn. */
        val ALWAYS_COPY = RespawnCopyStrategy<ComponentV3> { from, to, _, _, _ -> to.readFromNbt(class_2487().also { from.writeToNbt(it) }) }
    }
}

class EntityComponentFactoryRegistry {
    fun <C : ComponentV3> registerForPlayers(key: ComponentKey<in C>, factory: EntityComponentFactory<C, class_1657>, respawnStrategy: RespawnCopyStrategy<C>) {
        // Registering a key again replaces its factory, while Cardinal Components API rejects
        // duplicate factory declarations.
        PLAYER_FACTORIES[key] = factory to respawnStrategy
    }

    companion object {
        val PLAYER_FACTORIES = LinkedHashMap<ComponentKey<*>, Pair<EntityComponentFactory<*, class_1657>, RespawnCopyStrategy<*>>>()
    }
}
