/*
 * Groups values under keys, each key owning an ArrayList that is created on its first insert.
 * Removing a key's last value leaves its empty list in place, so containsKey and isEmpty report
 * keys, while size sums the stored values.
 */
package coffee.amo.mythicalpokedex.util

class MultiMap<K, V> {
    private val map: MutableMap<K, MutableCollection<V>> = HashMap()

    /**
     * Duplicates are kept: putting the same value twice stores it twice.
     */
    fun put(key: K, value: V) {
        if (map[key] == null)
            map.put(key, ArrayList())
        map[key]!!.add(value)
    }

    /**
     * This differs from put by actually checking against the entire collection to see if its there.
     */
    fun putIfAbsent(key: K, value: V) {
        if (map[key] == null)
            map.put(key, ArrayList())
        // The contains check scans the whole list, so its cost grows with the number of values
        // under the key.
        if (!map[key]!!.contains(value)) {
            map[key]!!.add(value)
        }
    }

    fun clear() {
        this.map.clear()
    }

    fun remove(key: K, value: V): Boolean {
        return if (map[key] != null)
            map[key]!!.remove(value)
        else false
    }

    fun containsKey(key: K?): Boolean {
        return map.containsKey(key)
    }


    fun remove(key: K) {
        map.remove(key)
    }

    /**
     * Returns the stored list itself, so changes made through it alter the map.
     */
    fun get(key: K): MutableCollection<V>? {
        return map[key]
    }

    fun iterator(): MutableIterator<MutableMap.MutableEntry<K, MutableCollection<V>>> {
        return map.entries.iterator()
    }

    fun values(): MutableCollection<MutableCollection<V>> {
        return map.values
    }

    fun size(): Int {
        var size = 0
        for (value in map.values) {
            size += value.size
        }
        return size
    }

    fun entrySet(): MutableSet<MutableMap.MutableEntry<K, MutableCollection<V>>> {
        return map.entries
    }

    fun keys(): MutableSet<K> {
        return map.keys
    }

    fun isEmpty(): Boolean {
        return map.isEmpty()
    }
}
