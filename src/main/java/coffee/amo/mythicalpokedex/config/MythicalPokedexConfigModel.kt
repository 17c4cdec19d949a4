/*
 * Declares the owo config model, listed in Mod Menu under "mythicalpokedex", with a single General
 * option that turns debug prints on and defaults to off.
 */
package coffee.amo.mythicalpokedex.config

import io.wispforest.owo.config.annotation.Config
import io.wispforest.owo.config.annotation.Modmenu
import io.wispforest.owo.config.annotation.SectionHeader

import kotlin.jvm.JvmField

@Modmenu(modId = "mythicalpokedex")
@Config(name = "mythical-pokedex", wrapperName = "MythicalPokedexConfig")
class MythicalPokedexConfigModel {
    @SectionHeader("General")
    @JvmField
    var enableDebugPrints: Boolean = false
}
