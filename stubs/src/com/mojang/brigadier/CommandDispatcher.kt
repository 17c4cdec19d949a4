// Stand-in for Brigadier's dispatcher, command and context: walks the registered builders word by
// word; a node whose requirement fails is not there for that source.
package com.mojang.brigadier

import com.mojang.brigadier.builder.ArgumentBuilder
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.builder.RequiredArgumentBuilder
import com.mojang.brigadier.suggestion.SuggestionsBuilder

fun interface Command<S> {
    fun run(context: CommandContext<S>): Int
}

class CommandContext<S>(val source: S, val input: String, private val arguments: Map<String, Any>) {
    fun <V> getArgument(name: String, clazz: Class<V>): V = clazz.cast(arguments[name] ?: throw IllegalArgumentException("No such argument '$name'"))
}

/**
 * Every failure gets this one message, while Brigadier's exceptions name the error and its place
 * in the input.
 */
class CommandSyntaxException : Exception("Unknown or incomplete command")

class CommandDispatcher<S> {
    private val roots = ArrayList<ArgumentBuilder<S, *>>()

    fun register(command: LiteralArgumentBuilder<S>) = command.also { roots += it }

    fun execute(input: String, source: S): Int {
        val arguments = HashMap<String, Any>()
        var nodes: List<ArgumentBuilder<S, *>> = roots
        var rest = input
        var command: Command<S>?
        do {
            // The first node that parses is kept for good, while Brigadier tries every matching
            // child and keeps the parse that succeeds.
            val (node, length) = nodes.filter { it.requirement.test(source) }
                .firstNotNullOfOrNull { node -> node.parse(rest, arguments).takeIf { it >= 0 }?.let { node to it } }
                ?: throw CommandSyntaxException()
            rest = rest.substring(length).removePrefix(" ")
            command = node.command
            nodes = node.children
        } while (rest.isNotEmpty())
        return (command ?: throw CommandSyntaxException()).run(CommandContext(source, input, arguments))
    }

    /** Suggestions for the last word of [input], after the literals before it. */
    fun getCompletionSuggestions(input: String, source: S): List<String> {
        var nodes: List<ArgumentBuilder<S, *>> = roots.filter { it.requirement.test(source) }
        var start = 0
        while (true) {
            val next = nodes.filterIsInstance<LiteralArgumentBuilder<S>>()
                .firstOrNull { input.startsWith(it.literal + " ", start) } ?: break
            start += next.literal.length + 1
            nodes = next.children.filter { it.requirement.test(source) }
        }
        val builder = SuggestionsBuilder(input, start)
        nodes.forEach { node ->
            when (node) {
                is LiteralArgumentBuilder -> if (node.literal.startsWith(builder.remaining)) builder.suggest(node.literal)
                is RequiredArgumentBuilder<S, *> -> node.suggestionsProvider?.getSuggestions(CommandContext(source, input, emptyMap()), builder)?.join()
            }
        }
        return builder.build().list
    }
}
