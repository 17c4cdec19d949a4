// Stand-in for Fabric API's Event: its listeners in the order registered; the host calls them.
package net.fabricmc.fabric.api.event

class Event<T> {
    val listeners = ArrayList<T>()
    fun register(listener: T) { listeners += listener }
}
