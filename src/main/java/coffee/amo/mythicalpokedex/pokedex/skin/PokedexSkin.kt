/*
 * Defines a Pokedex screen theme as eight texture identifiers plus six colors held as Long values.
 * CODEC reads a theme from data, turning each hex color string into a number, and DEFAULT is a
 * built-in theme made from the mod's own textures. The id field sits outside both the constructor
 * and the codec, so whatever creates or loads a skin has to assign it separately afterward.
 */
package coffee.amo.mythicalpokedex.pokedex.skin

import coffee.amo.mythicalpokedex.MythicalPokedex
import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_2960

/**
 * The color defaults here only take effect when the class is constructed directly, because the
 * codec marks all six color fields as required.
 */
class PokedexSkin(
    val listButton: class_2960,
    val listButtonHighlighted: class_2960,
    val titleBar: class_2960,
    val backgroundCover: class_2960,
    val paperBackground: class_2960,
    val itemsCarriedBar: class_2960,
    val tab: class_2960,
    val tabHighlighted: class_2960,
    val darkTextColor: Long = 0x0,
    val lightTextColor: Long = 0xFFFFFF,
    val darkComponentColor: Long = 0x0,
    val lightComponentColor: Long = 0xFFFFFF,
    val darkOutline: Long = 0xFF66507F,
    val lightOutline: Long = 0xFFFFFFFF,
) {

    /**
     * Stays null until set after construction, and CODEC neither reads nor writes it.
     */
    var id: class_2960? = null

    /**
     * In CODEC, each color string is parsed as radix 16 with no prefix, so "FF66507F" becomes
     * 4284895359. Encoding writes the number back in lowercase hex, so 0xFF2A2034 is written as
     * "ff2a2034" and 0x0 as "0".
     */
    companion object {

        // Colors are stored in the skin JSON as hexadecimal strings.
        val CODEC: Codec<PokedexSkin> = RecordCodecBuilder.create { instance: RecordCodecBuilder.Instance<PokedexSkin> ->
            instance.group(
                class_2960.field_25139.fieldOf("list_button").forGetter(PokedexSkin::listButton),
                class_2960.field_25139.fieldOf("list_button_highlighted").forGetter(PokedexSkin::listButtonHighlighted),
                class_2960.field_25139.fieldOf("title_bar").forGetter(PokedexSkin::titleBar),
                class_2960.field_25139.fieldOf("background_cover").forGetter(PokedexSkin::backgroundCover),
                class_2960.field_25139.fieldOf("paper_background").forGetter(PokedexSkin::paperBackground),
                class_2960.field_25139.fieldOf("items_carried_bar").forGetter(PokedexSkin::itemsCarriedBar),
                class_2960.field_25139.fieldOf("tab").forGetter(PokedexSkin::tab),
                class_2960.field_25139.fieldOf("tab_highlighted").forGetter(PokedexSkin::tabHighlighted),
                Codec.STRING.fieldOf("dark_text_color").xmap({ it.toLong(16) }, { it.toString(16) }).forGetter(PokedexSkin::darkTextColor),
                Codec.STRING.fieldOf("light_text_color").xmap({ it.toLong(16) }, { it.toString(16) }).forGetter(PokedexSkin::lightTextColor),
                Codec.STRING.fieldOf("dark_component_color").xmap({ it.toLong(16) }, { it.toString(16) }).forGetter(PokedexSkin::darkComponentColor),
                Codec.STRING.fieldOf("light_component_color").xmap({ it.toLong(16) }, { it.toString(16) }).forGetter(PokedexSkin::lightComponentColor),
                Codec.STRING.fieldOf("dark_outline").xmap({ it.toLong(16) }, { it.toString(16) }).forGetter(PokedexSkin::darkOutline),
                Codec.STRING.fieldOf("light_outline").xmap({ it.toLong(16) }, { it.toString(16) }).forGetter(PokedexSkin::lightOutline)
            ).apply(instance, ::PokedexSkin)
        }

        /**
         * These colors include a full FF alpha byte for text and components, unlike the
         * constructor defaults 0x0 and 0xFFFFFF, which have none.
         */
        val DEFAULT = PokedexSkin(
            MythicalPokedex.asResource("textures/gui/pokedex_list.png"),
            MythicalPokedex.asResource("textures/gui/pokedex_list_highlighted.png"),
            MythicalPokedex.asResource("textures/gui/bigbluebar.png"),
            MythicalPokedex.asResource("textures/gui/blueborder.png"),
            MythicalPokedex.asResource("textures/gui/paperborder.png"),
            MythicalPokedex.asResource("textures/gui/itemscarriedbar.png"),
            MythicalPokedex.asResource("textures/gui/tab.png"),
            MythicalPokedex.asResource("textures/gui/tab_highlighted.png"),
            0xFF2A2034,
            0xFFEDC5FF,
            0xFF2A2034,
            0xFF66507F,
            0xFF66507F,
            0xFFFFFFFF
        ).apply {
            // The id is assigned in the apply block because the constructor has no id parameter.
            id = MythicalPokedex.asResource("default")
        }

    }

}
