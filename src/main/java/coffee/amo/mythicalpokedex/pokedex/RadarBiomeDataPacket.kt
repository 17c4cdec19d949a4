/*
 * Receives biome info for the radar as an NBT compound in which each key maps to a list of
 * strings, and on the client thread puts each string into MythicalPokedex.SPECIES_BIOME_INFO under
 * its key.
 */
package coffee.amo.mythicalpokedex.pokedex

import coffee.amo.mythicalpokedex.MythicalPokedex
import coffee.amo.mythicalpokedex.util.AbstractPacket
import net.fabricmc.fabric.api.networking.v1.PacketSender
import net.minecraft.class_2540
import net.minecraft.class_310
import net.minecraft.class_634

class RadarBiomeDataPacket : AbstractPacket("radar_biome_data") {
    override fun handleS2CPacket(
        client: class_310,
        handler: class_634,
        buf: class_2540,
        sender: PacketSender
    ) {

        // The non-null assertion throws if the packet carries no compound.
        val tag = buf.method_10798()!!

        client.execute {
            tag.method_10541().forEach { key ->
                // 8 is the NBT string tag type
                val list = tag.method_10554(key, 8)
                for (i in 0 until list.size) {
                    // Calls put once for each string in the list, so a key with three biome
                    // strings makes three put calls with that key.
                    MythicalPokedex.SPECIES_BIOME_INFO.put(key, list.method_10608(i))
                }
            }
        }
    }
}
