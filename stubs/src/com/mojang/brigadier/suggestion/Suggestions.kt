// Stand-in for Brigadier's suggestions.
package com.mojang.brigadier.suggestion

import com.mojang.brigadier.CommandContext
import java.util.concurrent.CompletableFuture

fun interface SuggestionProvider<S> {
    fun getSuggestions(context: CommandContext<S>, builder: SuggestionsBuilder): CompletableFuture<Suggestions>
}

class Suggestions(val list: List<String>)

class SuggestionsBuilder(val input: String, val start: Int) {
    val remaining: String = input.substring(start)
    private val suggestions = ArrayList<String>()
    fun suggest(text: String) = also { suggestions += text }
    /**
     * Keeps the order of the suggest calls and any duplicates, while Brigadier sorts and
     * deduplicates the suggestions.
     */
    fun build() = Suggestions(suggestions.toList())
    fun buildFuture(): CompletableFuture<Suggestions> = CompletableFuture.completedFuture(build())
}
