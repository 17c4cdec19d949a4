/*
 * Builds an index from each species to the biomes it spawns in, read from Cobblemon's world spawn
 * pool. The index is rebuilt at server start and after each datapack reload. The lookup functions
 * read the same shared index, and the join handler sends it to each player who connects. Until the
 * server has started, the index is empty, so lookups return empty lists.
 */
package coffee.amo.mythicalpokedex

import coffee.amo.mythicalpokedex.config.MythicalPokedexConfig
import coffee.amo.mythicalpokedex.events.EventHandler
import coffee.amo.mythicalpokedex.pokedex.PokedexCommand
import coffee.amo.mythicalpokedex.pokedex.PokedexData
import coffee.amo.mythicalpokedex.pokedex.PokedexRegistry
import coffee.amo.mythicalpokedex.pokedex.PokedexUpdatePacket
import coffee.amo.mythicalpokedex.pokedex.RadarBiomeDataPacket
import coffee.amo.mythicalpokedex.util.AbstractPacket
import coffee.amo.mythicalpokedex.util.MultiMap

import com.cobblemon.mod.common.api.spawning.CobblemonSpawnPools
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail
import com.cobblemon.mod.common.registry.BiomeIdentifierCondition
import com.cobblemon.mod.common.registry.BiomeTagCondition
import com.mojang.logging.LogUtils

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.minecraft.class_2487
import net.minecraft.class_2499
import net.minecraft.class_2519
import net.minecraft.class_2960

import org.slf4j.Logger

object MythicalPokedex : ModInitializer {
    val LOGGER: Logger = LogUtils.getLogger()
    private var pokemonValidated = false
    
    // NETWORK PACKETS
    val POKEDEX_UPDATE: AbstractPacket = PokedexUpdatePacket()
    val RADAR_BIOME_DATA: AbstractPacket = RadarBiomeDataPacket()
    
    // SPECIES TO BIOME INFO
    val SPECIES_BIOME_INFO : MultiMap<String, String> = MultiMap()

    // CONFIG
    val CONFIG: MythicalPokedexConfig = MythicalPokedexConfig.createAndLoad()
    
    fun sendInDebug(message: String) {
        if (CONFIG.enableDebugPrints()) {
            LOGGER.info(message)
        }
    }
    
    fun getSpawnBiomes() {
        // Clearing first means a rebuild after a reload holds only the current pools' entries
        // rather than adding to the old ones.
        SPECIES_BIOME_INFO.clear()
        CobblemonSpawnPools.WORLD_SPAWN_POOL.details.forEach { detail ->
            if (detail is PokemonSpawnDetail) {
                // Only biome conditions given by identifier or by tag are recorded; a condition
                // whose biomes are null, or of another type, adds nothing.
                detail.conditions.forEach { condition ->
                    condition.biomes?.forEach { biome ->
                        when (biome) {
                            is BiomeIdentifierCondition -> {
                                // The spawn id is reduced to letters and hyphens, then a trailing
                                // hyphen is dropped; for example "pikachu-1" becomes "pikachu-"
                                // and then "pikachu". The identifier and tag branches store keys
                                // and values in the same form.
                                val species = detail.id.filter { it.isLetter() || it == '-' }.removeSuffix("-")
                                MythicalPokedex.SPECIES_BIOME_INFO.put(species, "biome." + biome.identifier.method_42094())
                            }
                            is BiomeTagCondition -> {
                                val species = detail.id.filter { it.isLetter() || it == '-' }.removeSuffix("-")
                                MythicalPokedex.SPECIES_BIOME_INFO.put(species, "biome." + biome.tag.comp_327().method_42094())
                            }
                        }
                    }
                }
            }
        }
    }
    
    fun getBiomesForSpecies(species: String): List<String> {
        // The same biome can come from several spawn details, so distinct removes repeats; an
        // unknown species gives an empty list.
        return MythicalPokedex.SPECIES_BIOME_INFO.get(species)?.toCollection(ArrayList())?.distinct() ?: emptyList()
    }

    /**
     * For "vulpix-alolan" it takes keys containing "vulpix", then those also containing "alolan",
     * and returns the biomes of the first one. The match is by substring and only the first two
     * hyphen parts count. A name without a hyphen uses an exact lookup without removing
     * duplicates.
     */
    fun getBiomesForSpeciesClosestMatch(species: String): List<String> {
        val speciesSplit = species.split("-")
        val speciesName = speciesSplit[0]
        if (speciesSplit.size == 1)
            return MythicalPokedex.SPECIES_BIOME_INFO.get(speciesName)?.toCollection(ArrayList()) ?: ArrayList()
        val formName = speciesSplit[1]
        val speciesList = MythicalPokedex.SPECIES_BIOME_INFO.keys().filter { it.contains(speciesName) }
        val formList = speciesList.filter { it.contains(formName) }
        if (formList.isNotEmpty())
            return MythicalPokedex.SPECIES_BIOME_INFO.get(formList[0])?.toCollection(ArrayList()) ?: ArrayList()
        return ArrayList()
    }
    
    override fun onInitialize() {
        // Event listeners
        EventHandler.registerListenerEvents()
        
        // Register Commands
        PokedexCommand.register()
        
        PokedexRegistry.register()
        
        // On datapack reloaded
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register { _, _, _ ->
            getSpawnBiomes()
        }
        
        // On server started
        ServerLifecycleEvents.SERVER_STARTED.register {
            // Filling the index at start means players who join later receive real radar data.
            getSpawnBiomes()
        }

        // On player joins the world
        ServerPlayConnectionEvents.JOIN.register { handler, sender, _ ->
            val player = handler.field_14140

            // Validate Pokedex data
            PokedexData.validateData(player)

            // Send Radar Screen Info
            val biomeData = class_2487()
            // Each species becomes an entry named after it, holding a list of its biome strings; a
            // null value gives an empty list.
            for ((key, value) in MythicalPokedex.SPECIES_BIOME_INFO.iterator()) {
                val biomeList = class_2499().apply { value?.forEach { add(class_2519.method_23256(it)) } }
                biomeData.method_10566(key, biomeList)
            }

            // The structure is written into the buffer and sent under the radar packet's
            // identifier, so the client handler registered for that id can read it.
            val buf = PacketByteBufs.create()
            buf.method_10794(biomeData)
            sender.sendPacket(RADAR_BIOME_DATA.identifier, buf)
        }
    }
    
    /**
     * Every id lives in the mythicalpokedex namespace; ComponentRegistry uses this for "pokedex".
     */
    fun asResource(name: String): class_2960 {
        return class_2960("mythicalpokedex", name)
    }
}
