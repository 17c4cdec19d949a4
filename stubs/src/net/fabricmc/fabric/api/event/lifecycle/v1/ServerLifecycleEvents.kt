// Stand-in for Fabric API's server lifecycle events.
package net.fabricmc.fabric.api.event.lifecycle.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.server.MinecraftServer

object ServerLifecycleEvents {
    val SERVER_STARTED = Event<ServerStarted>()
    val END_DATA_PACK_RELOAD = Event<EndDataPackReload>()

    fun interface ServerStarted {
        fun onServerStarted(server: MinecraftServer)
    }

    fun interface EndDataPackReload {
        /**
         * resourceManager is Any? here; Fabric passes a LifecycledResourceManager.
         */
        fun endDataPackReload(server: MinecraftServer, resourceManager: Any?, success: Boolean)
    }
}
