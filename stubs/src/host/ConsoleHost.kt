// The console host: stands in for the game (server and client in one process) so that the mod can
// be started and played from a terminal. It reads fabric.mod.json, loads datapacks, lets one player
// join and turns input lines into commands and game events.
package host

import coffee.amo.mythicalpokedex.events.PokedexEvents
import coffee.amo.mythicalpokedex.events.event.MoveUsedEvent
import com.cobblemon.mod.common.api.battles.model.ActiveBattlePokemon
import com.cobblemon.mod.common.api.battles.model.BattleActor
import com.cobblemon.mod.common.api.battles.model.BattlePokemon
import com.cobblemon.mod.common.api.battles.model.PokemonBattle
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.api.spawning.CobblemonSpawnPools
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail
import com.cobblemon.mod.common.api.spawning.detail.SpawningCondition
import com.cobblemon.mod.common.api.types.ElementalTypes
import com.cobblemon.mod.common.pokemon.FormData
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.Species
import com.cobblemon.mod.common.registry.BiomeIdentifierCondition
import com.cobblemon.mod.common.registry.BiomeTagCondition
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.CommandSyntaxException
import com.mojang.serialization.Codec
import dev.onyxstudios.cca.api.v3.component.ComponentV3
import dev.onyxstudios.cca.api.v3.entity.EntityComponentFactoryRegistry
import dev.onyxstudios.cca.api.v3.entity.EntityComponentInitializer
import dev.onyxstudios.cca.api.v3.entity.RespawnCopyStrategy
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.fabric.api.event.registry.DynamicRegistries
import net.fabricmc.fabric.api.event.registry.DynamicRegistrySetupCallback
import net.fabricmc.fabric.api.event.registry.DynamicRegistryView
import net.fabricmc.fabric.api.event.registry.RegistryEntryAddedCallback
import net.fabricmc.fabric.api.networking.v1.PacketSender
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.minecraft.class_1959
import net.minecraft.class_2168
import net.minecraft.class_2378
import net.minecraft.class_2487
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3244
import net.minecraft.class_5321
import net.minecraft.class_5455
import net.minecraft.class_6862
import net.minecraft.server.MinecraftServer
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

@Suppress("UNCHECKED_CAST")
class ConsoleHost(private val packs: List<Path>) {
    private val dispatcher = CommandDispatcher<class_2168>()
    private val world = class_3218(class_5455(emptyMap()))
    private val server = MinecraftServer(world)
    lateinit var player: class_3222
    private var permissionLevel = 4

    fun start() {
        mod
        loadData()
        // Registry access and environment are both passed as null here, while Fabric passes the
        // server's values.
        CommandRegistrationCallback.EVENT.listeners.forEach { it.register(dispatcher, null, null) }
        ServerLifecycleEvents.SERVER_STARTED.listeners.forEach { it.onServerStarted(server) }
        join(class_3222(world))
    }

    /** Handles one input line; false when it asks to quit. */
    fun handle(line: String): Boolean {
        val words = line.trim().split(Regex("\\s+"))
        try {
            when {
                line.startsWith("/") -> println("[result] " + dispatcher.execute(line.substring(1).trim(), source()))
                line.startsWith("?/") -> println("[suggestions] " + dispatcher.getCompletionSuggestions(line.substring(2), source()).joinToString(" "))
                words[0] == "catch" -> catch(species(words[1]), words.getOrNull(2), "shiny" in words)
                words[0] == "move" -> PokedexEvents.MOVE_USED.emit(MoveUsedEvent(battle(species(words[1])), "p1", words[2]))
                words[0] == "reload" -> reload()
                words[0] == "rejoin" -> rejoin()
                words[0] == "respawn" -> respawn()
                words[0] == "op" -> permissionLevel = words[1].toInt()
                words[0] == "quit" -> return false
                line.isNotBlank() -> println("Unknown input: $line")
            }
        } catch (e: CommandSyntaxException) {
            println(e.message)
        } catch (e: Exception) {
            println("[error] $e")
        }
        class_310.method_1551().runTasks()
        return true
    }

    private fun source() = class_2168(player, world, permissionLevel)

    private fun species(name: String) = PokemonSpecies.getByName(name) ?: throw IllegalArgumentException("Unknown species $name")

    private fun catch(species: Species, form: String?, shiny: Boolean) {
        val formData = species.forms.find { it.name.equals(form, ignoreCase = true) } ?: species.standardForm
        CobblemonEvents.POKEMON_CAPTURED.emit(PokemonCapturedEvent(Pokemon(species, formData, shiny), player))
    }

    /** A battle in which the player's Pokémon of [species] stands on side p1. */
    private fun battle(species: Species) =
        PokemonBattle(listOf(BattleActor("p1", player, listOf(ActiveBattlePokemon(BattlePokemon(Pokemon(species)))))))

    private fun join(newPlayer: class_3222) {
        player = newPlayer
        val sender = PacketSender { id, buf -> ClientPlayNetworking.receive(id, buf) }
        ServerPlayConnectionEvents.JOIN.listeners.forEach { it.onPlayReady(class_3244(player), sender, server) }
        class_310.method_1551().runTasks()
    }

    private fun reload() {
        loadData()
        // The resource manager is passed as null and success as true, while Fabric passes the
        // manager the reload used and whether the reload succeeded.
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.listeners.forEach { it.endDataPackReload(server, null, true) }
    }

    /** The player leaves with its components saved to NBT and comes back read from it. */
    private fun rejoin() {
        val keys = EntityComponentFactoryRegistry.PLAYER_FACTORIES.keys
        val saved = class_2487()
        keys.forEach { key -> saved.method_10566(key.id.toString(), class_2487().also { key[player].writeToNbt(it) }) }
        val newPlayer = class_3222(world)
        keys.forEach { it[newPlayer].readFromNbt(saved.method_10562(it.id.toString())) }
        join(newPlayer)
    }

    private fun respawn() {
        val newPlayer = class_3222(world)
        EntityComponentFactoryRegistry.PLAYER_FACTORIES.forEach { (key, factory) ->
            (factory.second as RespawnCopyStrategy<ComponentV3>).copyForRespawn(key[player], key[newPlayer], false, false, true)
        }
        player = newPlayer
    }

    private fun loadData() {
        PokemonSpecies.species.clear()
        jsonFiles("species").forEach { (_, _, json) ->
            val species = Species(
                json["name"].asString,
                ElementalTypes.get(json["primaryType"].asString)!!,
                json["secondaryType"]?.let { ElementalTypes.get(it.asString) },
                json["forms"]?.asJsonArray?.map { FormData(it.asJsonObject["name"].asString) } ?: emptyList()
            )
            PokemonSpecies.species[species.resourceIdentifier] = species
        }

        CobblemonSpawnPools.WORLD_SPAWN_POOL.details.clear()
        jsonFiles("spawn_pool_world").forEach { (_, _, json) ->
            json["spawns"].asJsonArray.map { it.asJsonObject }.forEach { spawn ->
                val biomes = spawn["condition"]?.asJsonObject?.get("biomes")?.asJsonArray?.map { it.asString }?.map {
                    if (it.startsWith("#")) BiomeTagCondition(class_6862(BIOME_KEY, class_2960(it.substring(1))))
                    else BiomeIdentifierCondition(class_2960(it))
                }?.toSet()
                CobblemonSpawnPools.WORLD_SPAWN_POOL.details += PokemonSpawnDetail(spawn["id"].asString, spawn["pokemon"].asString, listOf(SpawningCondition(biomes)))
            }
        }

        val view = DynamicRegistryView()
        DynamicRegistrySetupCallback.EVENT.listeners.forEach { it.onRegistrySetup(view) }
        world.registries = class_5455(DynamicRegistries.registered.entries.associate { (key, codec) ->
            val registryId = key.value
            val registry = class_2378<Any?>()
            jsonFiles("${registryId.namespace}/${registryId.path}").forEach { (namespace, name, json) ->
                val id = class_2960(namespace, name)
                val entry = (codec as Codec<Any?>).decode(json)
                registry.entries[id] = entry
                // If two packs hold a file with the same namespace and name, both are decoded
                // here. The later one replaces the earlier under that id, and the callback fires
                // again with a raw id of the unchanged size minus one. The game keeps only the top
                // pack's file.
                view.entryAdded[key].orEmpty().forEach { (it as RegistryEntryAddedCallback<Any?>).onEntryAdded(registry.entries.size - 1, id, entry) }
            }
            key to registry
        })
    }

    /** (namespace, file name, content) of each `data/<namespace>/<folder>/<name>.json` in every datapack. */
    private fun jsonFiles(folder: String): List<Triple<String, String, JsonObject>> =
        (Thread.currentThread().contextClassLoader.getResources("data").toList().map { Paths.get(it.toURI()) } + packs.map { it.resolve("data") })
            .filter { Files.isDirectory(it) }
            .flatMap { data -> Files.list(data).use { it.toList() }.sorted() }
            .flatMap { namespace ->
                val dir = namespace.resolve(folder)
                if (!Files.isDirectory(dir)) emptyList()
                else Files.list(dir).use { it.toList() }.filter { it.toString().endsWith(".json") }.sorted().map {
                    Triple(namespace.fileName.toString(), it.fileName.toString().removeSuffix(".json"), parse(it))
                }
            }

    private fun parse(file: Path): JsonObject = Files.newBufferedReader(file).use { JsonParser.parseReader(it).asJsonObject }

    companion object {
        val BIOME_KEY = class_5321.method_29180<class_1959>(class_2960("worldgen/biome"))

        /** The mod's entrypoints from fabric.mod.json, called once a process, as the game does. */
        private val mod by lazy {
            val json = ConsoleHost::class.java.getResourceAsStream("/fabric.mod.json")!!.reader().use { JsonParser.parseReader(it) }
            val entrypoints = json.asJsonObject["entrypoints"].asJsonObject
            fun instances(kind: String) = entrypoints[kind]?.asJsonArray?.toList().orEmpty().map { entry ->
                val type = Class.forName(if (entry.isJsonObject) entry.asJsonObject["value"].asString else entry.asString)
                runCatching { type.getField("INSTANCE").get(null) }.getOrElse { type.getDeclaredConstructor().newInstance() }
            }
            instances("main").forEach { (it as ModInitializer).onInitialize() }
            instances("client").forEach { (it as ClientModInitializer).onInitializeClient() }
            instances("cardinal-components-entity").forEach {
                (it as EntityComponentInitializer).registerEntityComponentFactories(EntityComponentFactoryRegistry())
            }
        }
    }
}

fun main(args: Array<String>) {
    val host = ConsoleHost(args.map { Paths.get(it) })
    host.start()
    while (true) {
        val line = readlnOrNull() ?: break
        if (!host.handle(line)) break
    }
}
