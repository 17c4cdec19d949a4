// Stand-in for DataFixerUpper's Codec and MapCodec: decode from and encode to Gson JSON; a value
// that does not fit throws.
package com.mojang.serialization

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.mojang.serialization.codecs.RecordCodecBuilder
import java.util.Optional

interface Codec<A> {
    fun decode(json: JsonElement): A
    fun encode(value: A): JsonElement

    fun <B> xmap(to: (A) -> B, from: (B) -> A): Codec<B> = of({ to(decode(it)) }, { encode(from(it)) })
    fun listOf(): Codec<List<A>> = of({ json -> json.asJsonArray.map { decode(it) } },
        { list -> JsonArray().apply { list.forEach { add(encode(it)) } } })
    fun fieldOf(name: String) = MapCodec({ decode(it.get(name) ?: throw IllegalArgumentException("No key $name")) },
        { value, json -> json.add(name, encode(value)) })
    @Suppress("UNCHECKED_CAST")
    fun optionalFieldOf(name: String) = MapCodec({ Optional.ofNullable(it.get(name)?.let { json -> decode(json) as Any }) as Optional<A> },
        { value, json -> value.ifPresent { json.add(name, encode(it)) } })
    @Suppress("UNCHECKED_CAST")
    fun optionalFieldOf(name: String, default: A) = optionalFieldOf(name).xmap({ it.orElse(default) }, { Optional.of(it as Any) as Optional<A> })

    companion object {
        fun <A> of(decoder: (JsonElement) -> A, encoder: (A) -> JsonElement) = object : Codec<A> {
            override fun decode(json: JsonElement) = decoder(json)
            override fun encode(value: A) = encoder(value)
        }

        val STRING: Codec<String> = of({ if (it.isJsonPrimitive && it.asJsonPrimitive.isString) it.asString else throw IllegalArgumentException("Not a string: $it") }, ::JsonPrimitive)
        // A numeric string such as "5" decodes here through Gson, while DFU's default JsonOps
        // rejects strings as numbers.
        val INT: Codec<Int> = of({ it.asInt }, ::JsonPrimitive)
        val BOOL: Codec<Boolean> = of({ it.asBoolean }, ::JsonPrimitive)
    }
}

/** A value stored under a key of a JSON object. */
class MapCodec<A>(val decoder: (JsonObject) -> A, val encoder: (A, JsonObject) -> Unit) {
    fun <B> xmap(to: (A) -> B, from: (B) -> A) = MapCodec({ to(decoder(it)) }, { value, json -> encoder(from(value), json) })
    fun <O> forGetter(getter: (O) -> A) = RecordCodecBuilder(this, getter)
}
