// Stand-in for Fabric API's dynamic registries: the registered keys and codecs, and the entry-added
// listeners that the host tells of each entry it loads.
package net.fabricmc.fabric.api.event.registry

import com.mojang.serialization.Codec
import net.fabricmc.fabric.api.event.Event
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_5321

object DynamicRegistries {
    val registered = LinkedHashMap<class_5321<*>, Codec<*>>()
    fun <T> registerSynced(key: class_5321<out class_2378<T>>, codec: Codec<T>) { registered[key] = codec }
}

fun interface DynamicRegistrySetupCallback {
    fun onRegistrySetup(registryView: DynamicRegistryView)

    companion object {
        val EVENT = Event<DynamicRegistrySetupCallback>()
    }
}

class DynamicRegistryView {
    val entryAdded = HashMap<class_5321<*>, MutableList<RegistryEntryAddedCallback<*>>>()
    fun <T> registerEntryAdded(key: class_5321<out class_2378<T>>, callback: RegistryEntryAddedCallback<T>) {
        entryAdded.getOrPut(key) { ArrayList() } += callback
    }
}

fun interface RegistryEntryAddedCallback<T> {
    fun onEntryAdded(rawId: Int, id: class_2960, entry: T)
}
