// Stand-in for Cardinal Components API's component keys: a player's component is made by its
// registered factory on first use and kept on the entity; sync copies it through NBT into the
// client's copy.
package dev.onyxstudios.cca.api.v3.component

import dev.onyxstudios.cca.api.v3.component.sync.AutoSyncedComponent
import dev.onyxstudios.cca.api.v3.entity.EntityComponentFactoryRegistry
import net.minecraft.class_1297
import net.minecraft.class_1657
import net.minecraft.class_2487
import net.minecraft.class_2960

interface ComponentV3 {
    fun readFromNbt(tag: class_2487)
    fun writeToNbt(tag: class_2487)
}

class ComponentKey<C : ComponentV3>(val id: class_2960, private val componentClass: Class<C>) {
    private fun create(entity: class_1297): Any = EntityComponentFactoryRegistry.PLAYER_FACTORIES[this]!!.first
        .createForEntity(entity as class_1657)!!

    operator fun get(provider: Any): C =
        componentClass.cast((provider as class_1297).components.getOrPut(this) { create(provider) })

    fun sync(provider: Any) {
        val component = get(provider) as? AutoSyncedComponent ?: return
        val tag = class_2487().also { component.writeToNbt(it) }
        (provider as class_1297).clientComponents.getOrPut(this) { create(provider) }.let { componentClass.cast(it).readFromNbt(tag) }
    }
}

class ComponentRegistryV3 {
    private val keys = HashMap<class_2960, ComponentKey<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <C : ComponentV3> getOrCreate(id: class_2960, componentClass: Class<C>) =
        keys.getOrPut(id) { ComponentKey(id, componentClass) } as ComponentKey<C>

    companion object {
        @JvmField val INSTANCE = ComponentRegistryV3()
    }
}
