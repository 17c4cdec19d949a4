// Stand-in for owo-lib's Observable: a value that tells its observers of each value set.
package io.wispforest.owo.util

import java.util.function.Consumer

open class Observable<T> protected constructor(private var value: T) {
    protected val observers: MutableList<Consumer<T>> = ArrayList()

    fun get() = value
    fun set(value: T) {
        this.value = value
        notifyObservers(value)
    }

    open fun observe(observer: Consumer<T>) { observers += observer }
    protected open fun notifyObservers(value: T) = observers.forEach { it.accept(value) }

    companion object {
        @JvmStatic fun <T> of(initial: T) = Observable(initial)
    }
}
