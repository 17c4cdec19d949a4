// Stand-in for Minecraft's identifiers, registries, worlds, entities, commands and structures, by
// intermediary name.
package net.minecraft

import com.google.gson.JsonPrimitive
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.builder.RequiredArgumentBuilder
import com.mojang.brigadier.suggestion.Suggestions
import com.mojang.brigadier.suggestion.SuggestionsBuilder
import com.mojang.serialization.Codec
import java.util.concurrent.CompletableFuture
import java.util.function.Predicate
import kotlin.math.floor

/** Identifier: "namespace:path", the namespace "minecraft" when left out. */
data class class_2960(val namespace: String, val path: String) {
    /**
     * Checks no characters here, unlike Minecraft's Identifier, which throws on an invalid
     * namespace or path.
     */
    constructor(id: String) : this(id.substringBefore(':', "minecraft"), id.substringAfter(':'))
    fun method_12832() = path
    fun method_42094() = "$namespace.$path"
    override fun toString() = "$namespace:$path"

    companion object {
        /**
         * Decodes any string, since the constructor checks nothing, whereas Minecraft's codec
         * gives an error result for an invalid identifier.
         */
        @JvmField val field_25139: Codec<class_2960> = Codec.STRING.xmap({ class_2960(it) }, { it.toString() })
    }
}

/** RegistryKey. */
data class class_5321<T>(val registry: class_2960, val value: class_2960) {
    companion object {
        @JvmStatic fun <T> method_29180(id: class_2960) = class_5321<class_2378<T>>(class_2960("root"), id)
    }
}

/** Registry: entries by id, in the order they were added. */
class class_2378<T> : Iterable<T> {
    val entries = LinkedHashMap<class_2960, T>()
    fun method_10223(id: class_2960?) = entries[id]
    fun method_10235(): Set<class_2960> = entries.keys
    override fun iterator() = entries.values.iterator()
}

/** DynamicRegistryManager. */
class class_5455(private val registries: Map<class_5321<*>, class_2378<*>>) {
    @Suppress("UNCHECKED_CAST")
    fun <T> method_30530(key: class_5321<out class_2378<T>>) =
        registries[key] as class_2378<T>? ?: throw IllegalStateException("Missing registry: $key")
}

/** TagKey. */
data class class_6862<T>(val registry: class_5321<out class_2378<T>>, val id: class_2960) {
    fun comp_327() = id

    companion object {
        @JvmStatic fun <T> method_40092(registry: class_5321<out class_2378<T>>, id: class_2960) = class_6862(registry, id)
    }
}

/** RegistryEntry: an id and the tags it is in. */
class class_6880<T>(private val id: class_2960, private val tags: Set<class_6862<T>>) {
    fun method_40220(tag: class_6862<T>) = tag in tags
    fun method_40226(id: class_2960) = this.id == id
}

/** Codecs, with TagEntryId: "#namespace:path" names a tag. */
object class_5699 {
    class class_7476(private val id: class_2960, private val tag: Boolean) {
        fun comp_813() = id
        fun comp_814() = tag
        override fun toString() = (if (tag) "#" else "") + id
    }

    @JvmField val field_39274: Codec<class_7476> = Codec.of(
        { json -> json.asString.let { class_7476(class_2960(it.removePrefix("#")), it.startsWith("#")) } },
        { JsonPrimitive(it.toString()) })
}

/** Biome. */
class class_1959

/** World. */
open class class_1937(var registries: class_5455) {
    fun method_30349() = registries
}

/** ServerWorld. */
class class_3218(registries: class_5455) : class_1937(registries) {
    val structures = class_5138()
    fun method_27056() = structures
}

/** Entity; [components] and [clientComponents] hold what Cardinal Components attaches to it. */
open class class_1297(private val world: class_1937) {
    @JvmField var field_5982 = 0f
    @JvmField var field_6004 = 0f
    val components = HashMap<Any, Any>()
    val clientComponents = HashMap<Any, Any>()
    /**
     * Fixed at 1.8 for every entity in this stub, whereas Minecraft gives the height from the
     * entity's dimensions.
     */
    fun method_17682() = 1.8f
    fun method_37908() = world
}

/** LivingEntity. */
open class class_1309(world: class_1937) : class_1297(world) {
    @JvmField var field_6259 = 0f
}

/** PlayerEntity. */
open class class_1657(world: class_1937) : class_1309(world)

/** ServerPlayerEntity: a message sent to it is printed as chat. */
class class_3222(world: class_3218) : class_1657(world) {
    fun method_43496(message: class_2561) = println("[chat] ${message.string}")
}

/** ServerPlayNetworkHandler. */
class class_3244(@JvmField val field_14140: class_3222)

/** CommandSource. */
interface class_2172 {
    companion object {
        fun method_9265(candidates: Iterable<String>, builder: SuggestionsBuilder): CompletableFuture<Suggestions> {
            candidates.filter { it.startsWith(builder.remaining.lowercase()) }.forEach { builder.suggest(it) }
            return builder.buildFuture()
        }
    }
}

/** ServerCommandSource: the player, its world and its permission level. */
class class_2168(private val player: class_3222?, private val world: class_3218, private val level: Int) : class_2172 {
    fun method_9225() = world
    fun method_44023() = player
    fun method_9259(level: Int) = this.level >= level
}

/** CommandManager. */
object class_2170 {
    fun method_9247(literal: String) = LiteralArgumentBuilder.literal<class_2168>(literal)
    fun <T> method_9244(name: String, type: ArgumentType<T>) = RequiredArgumentBuilder.argument<class_2168, T>(name, type)
}

/** Vec3d. */
class class_243(val x: Double, val y: Double, val z: Double)

/** Vec3i. */
open class class_2382(val x: Int, val y: Int, val z: Int)

/** BlockPos. */
class class_2338(x: Int, y: Int, z: Int) : class_2382(x, y, z) {
    companion object {
        fun method_49638(pos: class_243) = class_2338(floor(pos.x).toInt(), floor(pos.y).toInt(), floor(pos.z).toInt())
    }
}

/** ChunkPos. */
data class class_1923(val x: Int, val z: Int) {
    constructor(pos: class_2338) : this(pos.x shr 4, pos.z shr 4)
}

/** BlockBox, bounds inclusive. */
class class_3341(val minX: Int, val minY: Int, val minZ: Int, val maxX: Int, val maxY: Int, val maxZ: Int) {
    fun method_14662(pos: class_2382) = pos.x in minX..maxX && pos.y in minY..maxY && pos.z in minZ..maxZ
}

/** Structure. */
class class_3195

/** StructureStart. */
class class_3449(private val structure: class_3195, private val box: class_3341) {
    fun method_16656() = structure
    fun method_14969() = box
}

/** StructureAccessor: the structure starts of each chunk. */
class class_5138 {
    val starts = HashMap<class_1923, MutableList<class_3449>>()
    fun method_41035(pos: class_1923, predicate: Predicate<class_3195>) =
        starts[pos].orEmpty().filter { predicate.test(it.method_16656()) }
}
