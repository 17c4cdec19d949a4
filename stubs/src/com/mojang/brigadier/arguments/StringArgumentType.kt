// Stand-in for Brigadier's argument types: the greedy string, which takes the rest of the input.
package com.mojang.brigadier.arguments

import com.mojang.brigadier.CommandContext

fun interface ArgumentType<T> {
    /** The value read from the start of [input] and the characters it took, or null. */
    fun parse(input: String): Pair<T, Int>?
}

class StringArgumentType private constructor() : ArgumentType<String> {
    override fun parse(input: String) = if (input.isEmpty()) null else input to input.length

    companion object {
        @JvmStatic fun greedyString() = StringArgumentType()
        @JvmStatic fun getString(context: CommandContext<*>, name: String): String = context.getArgument(name, String::class.java)
    }
}
