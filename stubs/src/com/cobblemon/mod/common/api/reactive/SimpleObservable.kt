// Stand-in for Cobblemon's SimpleObservable: emit hands each value to every subscriber.
package com.cobblemon.mod.common.api.reactive

class SimpleObservable<T> {
    private val subscribers = ArrayList<(T) -> Unit>()
    fun subscribe(handler: (T) -> Unit) { subscribers += handler }
    fun emit(value: T) = subscribers.forEach { it(value) }
}
