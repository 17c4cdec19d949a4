// Stand-in for Minecraft's NBT tags (NbtElement, NbtCompound, NbtList, NbtString) and PacketByteBuf, by intermediary name.
package net.minecraft

/** NbtElement: 8 string, 9 list, 10 compound. */
interface class_2520 {
    fun method_10711(): Byte
}

/** NbtString. */
class class_2519(val value: String) : class_2520 {
    override fun method_10711(): Byte = 8

    companion object {
        @JvmStatic fun method_23256(value: String) = class_2519(value)
    }
}

/** NbtList. */
class class_2499 : ArrayList<class_2520>(), class_2520 {
    override fun method_10711(): Byte = 9
    fun method_10608(index: Int) = (getOrNull(index) as? class_2519)?.value ?: ""
}

/** NbtCompound: a missing or mistyped key reads as 0, false, "" or an empty tag. */
class class_2487 : class_2520 {
    private val values = LinkedHashMap<String, Any>()
    override fun method_10711(): Byte = 10
    fun method_10566(key: String, element: class_2520) { values[key] = element }
    fun method_10582(key: String, value: String) { values[key] = class_2519(value) }
    fun method_10569(key: String, value: Int) { values[key] = value }
    fun method_10556(key: String, value: Boolean) { values[key] = value }
    fun method_10558(key: String) = (values[key] as? class_2519)?.value ?: ""
    fun method_10550(key: String) = values[key] as? Int ?: 0
    fun method_10577(key: String) = values[key] as? Boolean ?: false
    fun method_10562(key: String) = values[key] as? class_2487 ?: class_2487()
    fun method_10554(key: String, type: Int) =
        (values[key] as? class_2499)?.takeIf { it.isEmpty() || it[0].method_10711().toInt() == type } ?: class_2499()
    fun method_10545(key: String) = key in values
    fun method_10541(): Set<String> = values.keys
}

/** PacketByteBuf: a FIFO of the written values. */
class class_2540 {
    private val queue = ArrayList<Any?>()
    fun writeInt(value: Int) = apply { queue += value }
    fun readInt() = queue.removeAt(0) as Int
    fun method_10794(nbt: class_2487?) = apply { queue += nbt }
    fun method_10798() = queue.removeAt(0) as class_2487?
    fun method_10812(id: class_2960) = apply { queue += id }
    fun method_10810() = queue.removeAt(0) as class_2960
}
