// Stand-in for Fabric API's server networking: a packet sent to the player reaches the client's
// receiver in the same process.
package net.fabricmc.fabric.api.networking.v1

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.event.Event
import net.minecraft.class_2540
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_3244
import net.minecraft.server.MinecraftServer

object PacketByteBufs {
    fun create() = class_2540()
}

fun interface PacketSender {
    fun sendPacket(id: class_2960, buf: class_2540)
}

object ServerPlayNetworking {
    fun send(player: class_3222, id: class_2960, buf: class_2540) = ClientPlayNetworking.receive(id, buf)
}

object ServerPlayConnectionEvents {
    val JOIN = Event<Join>()

    fun interface Join {
        fun onPlayReady(handler: class_3244, sender: PacketSender, server: MinecraftServer)
    }
}
