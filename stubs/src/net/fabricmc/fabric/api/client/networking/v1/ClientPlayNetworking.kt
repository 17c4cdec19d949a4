// Stand-in for Fabric API's client networking: receivers by channel id.
package net.fabricmc.fabric.api.client.networking.v1

import net.fabricmc.fabric.api.networking.v1.PacketSender
import net.minecraft.class_2540
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_634

object ClientPlayNetworking {
    private val receivers = HashMap<class_2960, PlayChannelHandler>()

    fun registerGlobalReceiver(id: class_2960, handler: PlayChannelHandler) = receivers.putIfAbsent(id, handler) == null

    /** Hands a packet the server sent to the receiver of its channel, if there is one. */
    fun receive(id: class_2960, buf: class_2540) {
        receivers[id]?.receive(class_310.method_1551(), class_634(), buf) { _, _ -> }
    }

    fun interface PlayChannelHandler {
        fun receive(client: class_310, handler: class_634, buf: class_2540, responseSender: PacketSender)
    }
}
