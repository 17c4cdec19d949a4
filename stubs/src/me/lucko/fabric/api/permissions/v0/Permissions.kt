// Stand-in for fabric-permissions-api: no permission provider is installed, so every node falls
// back to the source's permission level.
package me.lucko.fabric.api.permissions.v0

import net.minecraft.class_2168
import java.util.function.Predicate

object Permissions {
    fun require(permission: String, defaultRequiredLevel: Int) = Predicate<class_2168> { it.method_9259(defaultRequiredLevel) }
}
