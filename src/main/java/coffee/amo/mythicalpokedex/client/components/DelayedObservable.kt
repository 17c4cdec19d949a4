/*
 * An Observable that lets new observers be added while a notification is being delivered. Those
 * observers are held in a side list during the loop and moved into the main list afterwards, so
 * the list being iterated is never changed.
 */
package coffee.amo.mythicalpokedex.client.components

import io.wispforest.owo.util.Observable
import java.util.ArrayList
import java.util.function.Consumer

class DelayedObservable<T>(initial: T) : Observable<T>(initial) {
    /**
     * Holds the constructor value. notifyObservers never updates it.
     */
    var initial: T = initial
    private val delayedObservers: MutableList<Consumer<T>> = ArrayList()
    var observing: Boolean = false
    override fun observe(observer: Consumer<T>) {
        // Observers added while notifying are queued until the current notification finishes
        if (observers.isNotEmpty() && observing) {
            delayedObservers.add(observer)
        } else {
            observers.add(observer)
        }
    }

    override fun notifyObservers(value: T) {
        observing = true
        for (observer in observers) {
            observer.accept(value)
        }
        // Queued observers join only after the loop. They miss the value being delivered now and
        // receive values from the next notification on.
        observers.addAll(delayedObservers)
        delayedObservers.clear()
        observing = false
    }

    companion object {
        fun <T> of(initial: T): DelayedObservable<T> {
            return DelayedObservable(initial)
        }
    }
}
