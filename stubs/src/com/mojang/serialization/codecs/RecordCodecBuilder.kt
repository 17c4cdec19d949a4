// Stand-in for DataFixerUpper's RecordCodecBuilder: a JSON object codec from fields, with the group
// sizes this mod uses (1, 2, 3, 5 and 14).
@file:Suppress("UNCHECKED_CAST")

package com.mojang.serialization.codecs

import com.google.gson.JsonObject
import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec

class RecordCodecBuilder<O, F>(private val field: MapCodec<F>, private val getter: (O) -> F) {
    fun decode(json: JsonObject) = field.decoder(json)
    fun encode(value: O, json: JsonObject) = field.encoder(getter(value), json)

    class Built<O>(val fields: List<RecordCodecBuilder<O, *>>, val make: (List<Any?>) -> O)

    class Instance<O> {
        fun <A> group(a: RecordCodecBuilder<O, A>) = P1<O, A>(listOf(a))
        fun <A, B> group(a: RecordCodecBuilder<O, A>, b: RecordCodecBuilder<O, B>) = P2<O, A, B>(listOf(a, b))
        fun <A, B, C> group(a: RecordCodecBuilder<O, A>, b: RecordCodecBuilder<O, B>, c: RecordCodecBuilder<O, C>) =
            P3<O, A, B, C>(listOf(a, b, c))
        fun <A, B, C, D, E> group(a: RecordCodecBuilder<O, A>, b: RecordCodecBuilder<O, B>, c: RecordCodecBuilder<O, C>,
                                  d: RecordCodecBuilder<O, D>, e: RecordCodecBuilder<O, E>) =
            P5<O, A, B, C, D, E>(listOf(a, b, c, d, e))
        fun <A, B, C, D, E, F, G, H, I, J, K, L, M, N> group(
            a: RecordCodecBuilder<O, A>, b: RecordCodecBuilder<O, B>, c: RecordCodecBuilder<O, C>, d: RecordCodecBuilder<O, D>,
            e: RecordCodecBuilder<O, E>, f: RecordCodecBuilder<O, F>, g: RecordCodecBuilder<O, G>, h: RecordCodecBuilder<O, H>,
            i: RecordCodecBuilder<O, I>, j: RecordCodecBuilder<O, J>, k: RecordCodecBuilder<O, K>, l: RecordCodecBuilder<O, L>,
            m: RecordCodecBuilder<O, M>, n: RecordCodecBuilder<O, N>
        ) = P14<O, A, B, C, D, E, F, G, H, I, J, K, L, M, N>(listOf(a, b, c, d, e, f, g, h, i, j, k, l, m, n))
    }

    class P1<O, A>(private val fields: List<RecordCodecBuilder<O, *>>) {
        /**
         * The instance argument is ignored here, while DFU's apply uses it to combine the field
         * results.
         */
        fun apply(instance: Instance<O>, f: (A) -> O) = Built(fields) { f(it[0] as A) }
    }

    class P2<O, A, B>(private val fields: List<RecordCodecBuilder<O, *>>) {
        fun apply(instance: Instance<O>, f: (A, B) -> O) = Built(fields) { f(it[0] as A, it[1] as B) }
    }

    class P3<O, A, B, C>(private val fields: List<RecordCodecBuilder<O, *>>) {
        fun apply(instance: Instance<O>, f: (A, B, C) -> O) = Built(fields) { f(it[0] as A, it[1] as B, it[2] as C) }
    }

    class P5<O, A, B, C, D, E>(private val fields: List<RecordCodecBuilder<O, *>>) {
        fun apply(instance: Instance<O>, f: (A, B, C, D, E) -> O) =
            Built(fields) { f(it[0] as A, it[1] as B, it[2] as C, it[3] as D, it[4] as E) }
    }

    class P14<O, A, B, C, D, E, F, G, H, I, J, K, L, M, N>(private val fields: List<RecordCodecBuilder<O, *>>) {
        fun apply(instance: Instance<O>, f: (A, B, C, D, E, F, G, H, I, J, K, L, M, N) -> O) = Built(fields) {
            f(it[0] as A, it[1] as B, it[2] as C, it[3] as D, it[4] as E, it[5] as F, it[6] as G,
                it[7] as H, it[8] as I, it[9] as J, it[10] as K, it[11] as L, it[12] as M, it[13] as N)
        }
    }

    companion object {
        fun <O> create(builder: (Instance<O>) -> Built<O>): Codec<O> {
            val built = builder(Instance())
            return Codec.of({ json -> built.make(built.fields.map { it.decode(json.asJsonObject) }) },
                { value -> JsonObject().also { json -> built.fields.forEach { it.encode(value, json) } } })
        }
    }
}
