/*
 * Names a server-to-client channel after a string and lets subclasses react to it:
 * registerClientReceiver routes every packet arriving on identifier to handleS2CPacket, whose
 * default does nothing.
 */
package coffee.amo.mythicalpokedex.util

import coffee.amo.mythicalpokedex.MythicalPokedex
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PacketSender
import net.minecraft.class_2540
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_634

/**
 * A server-to-client packet on the channel named after this mod and [name].
 */
abstract class AbstractPacket(val name: String) {
    /**
     * Computed once at construction, so the server's send and the client's receiver use the same
     * channel.
     */
    val identifier: class_2960 = MythicalPokedex.asResource(name)

    open fun handleS2CPacket(
        client: class_310,
        handler: class_634,
        buf: class_2540,
        sender: PacketSender
    ) {
    }

    companion object {
        fun registerClientReceiver(packet: AbstractPacket) {
            ClientPlayNetworking.registerGlobalReceiver(packet.identifier) { client, handler, buf, sender ->
                packet.handleS2CPacket(client, handler, buf, sender)
            }
        }
    }
}
