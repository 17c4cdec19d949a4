/*
 * Client entry point that holds a class_304 built from a key name, a number and a category, plus a
 * class_2960 screen identifier. On client start it registers receivers for two packet types
 * declared in MythicalPokedex.
 */
package coffee.amo.mythicalpokedex.client

import coffee.amo.mythicalpokedex.MythicalPokedex
import coffee.amo.mythicalpokedex.util.AbstractPacket
import net.fabricmc.api.ClientModInitializer
import net.minecraft.class_2960
import net.minecraft.class_304

object MythicalPokedexClient : ClientModInitializer {

    val PARTNER_KEY: class_304 = class_304(
        "key.mythicalpokedex.open",
        73,
        "key.categories.misc"
    )

    val POKEDEX_SCREEN: class_2960 = class_2960("mythicalpokedex", "pokedex_screen")

    override fun onInitializeClient() {
        // Both receivers must be registered here, during client initialization, so these packets
        // are handled on the client.
        AbstractPacket.registerClientReceiver(MythicalPokedex.POKEDEX_UPDATE)
        AbstractPacket.registerClientReceiver(MythicalPokedex.RADAR_BIOME_DATA)
    }
}
