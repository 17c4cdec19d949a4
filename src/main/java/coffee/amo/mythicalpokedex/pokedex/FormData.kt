/*
 * Holds one form's name, progress count and shiny flag for a species, and converts it to and from
 * an NBT compound under the keys form, progress and shiny, so fromNbt reverses toNbt.
 */
package coffee.amo.mythicalpokedex.pokedex

import net.minecraft.class_2487

class FormData(val form: String, var progress: Int, var shiny: Boolean = false) {

    fun toNbt(): class_2487 {
        val tag = class_2487()
        tag.method_10582("form", form)
        tag.method_10569("progress", progress)
        tag.method_10556("shiny", shiny)
        return tag
    }

    companion object {

        fun fromNbt(compoundTag: class_2487): FormData {
            val form = compoundTag.method_10558("form")
            val progress = compoundTag.method_10550("progress")
            val shiny = compoundTag.method_10577("shiny")
            return FormData(form, progress, shiny)
        }
    }
}
