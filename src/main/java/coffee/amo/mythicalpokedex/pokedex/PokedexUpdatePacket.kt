/*
 * Handles a server-to-client Pokédex update by reading a type code and a species identifier from
 * the buffer, then showing a toast on the client thread: type 0 shows the added toast, type 1
 * shows the updated toast, and any other value shows nothing.
 */
package coffee.amo.mythicalpokedex.pokedex

import coffee.amo.mythicalpokedex.client.toast.PokedexToastManager
import coffee.amo.mythicalpokedex.util.AbstractPacket
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import net.fabricmc.fabric.api.networking.v1.PacketSender
import net.minecraft.class_2540
import net.minecraft.class_310
import net.minecraft.class_634

class PokedexUpdatePacket : AbstractPacket("pokedex_update") {
    override fun handleS2CPacket(
        client: class_310,
        handler: class_634,
        buf: class_2540,
        sender: PacketSender
    ) {
        val type = buf.readInt()
        // An identifier that Cobblemon cannot resolve ends the handler here, before any toast and
        // before the superclass handler runs.
        val species = PokemonSpecies.getByIdentifier(buf.method_10810()) ?: return

        // Only the toast work is moved to the client thread; the buffer has already been read on
        // the receiving thread.
        client.execute {
            when (type) {
                0 -> {
                    PokedexToastManager.sendAddToast()
                }
                1 -> {
                    PokedexToastManager.sendUpdatedToast()
                }
            }

        }

        super.handleS2CPacket(client, handler, buf, sender)
    }
}
