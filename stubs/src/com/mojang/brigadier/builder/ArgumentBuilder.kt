// Stand-in for Brigadier's argument builders; the built builders are the command tree.
package com.mojang.brigadier.builder

import com.mojang.brigadier.Command
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.suggestion.SuggestionProvider
import java.util.function.Predicate

abstract class ArgumentBuilder<S, T : ArgumentBuilder<S, T>> {
    val children = ArrayList<ArgumentBuilder<S, *>>()
    var requirement: Predicate<S> = Predicate { true }
        private set
    var command: Command<S>? = null
        private set

    protected abstract fun getThis(): T

    /** The characters of [input] this node takes, storing its argument; -1 when it does not match. */
    abstract fun parse(input: String, arguments: MutableMap<String, Any>): Int

    /**
     * A child whose name is already used is added as a second node, while Brigadier merges it into
     * the existing child.
     */
    fun then(child: ArgumentBuilder<S, *>): T = getThis().also { children += child }
    fun requires(requirement: Predicate<S>): T = getThis().also { this.requirement = requirement }
    fun executes(command: Command<S>): T = getThis().also { this.command = command }
}

class LiteralArgumentBuilder<S>(val literal: String) : ArgumentBuilder<S, LiteralArgumentBuilder<S>>() {
    override fun getThis() = this
    override fun parse(input: String, arguments: MutableMap<String, Any>) =
        if (input == literal || input.startsWith("$literal ")) literal.length else -1

    companion object {
        @JvmStatic fun <S> literal(name: String) = LiteralArgumentBuilder<S>(name)
    }
}

class RequiredArgumentBuilder<S, T>(val name: String, private val type: ArgumentType<T>) :
    ArgumentBuilder<S, RequiredArgumentBuilder<S, T>>() {
    var suggestionsProvider: SuggestionProvider<S>? = null
        private set

    fun suggests(provider: SuggestionProvider<S>) = also { suggestionsProvider = provider }
    override fun getThis() = this
    override fun parse(input: String, arguments: MutableMap<String, Any>): Int {
        val (value, length) = type.parse(input) ?: return -1
        arguments[name] = value as Any
        return length
    }

    companion object {
        @JvmStatic fun <S, T> argument(name: String, type: ArgumentType<T>) = RequiredArgumentBuilder<S, T>(name, type)
    }
}
