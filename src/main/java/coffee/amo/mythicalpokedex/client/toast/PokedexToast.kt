/*
 * Builds an owo-ui toast that announces a Pokédex update for one species and slides it sideways by
 * rebuilding its layout. tick advances a counter and nudges posLerp up early in the animation and
 * down late in it. getComponent builds the tree once and registers an observer on posLerp, so
 * every later change calls updatePosition. updatePosition clears the returned container and
 * rebuilds the same tree at horizontal offset -(duration / 5) + pos percent. So getComponent has
 * to be called before ticking for the movement to show.
 */
package coffee.amo.mythicalpokedex.client.toast

import coffee.amo.mythicalpokedex.util.wrapComponent

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies

import io.wispforest.owo.ui.component.Components
import io.wispforest.owo.ui.container.Containers
import io.wispforest.owo.ui.container.FlowLayout
import io.wispforest.owo.ui.core.HorizontalAlignment
import io.wispforest.owo.ui.core.ParentComponent
import io.wispforest.owo.ui.core.Positioning
import io.wispforest.owo.ui.core.Sizing
import io.wispforest.owo.ui.core.Surface
import io.wispforest.owo.util.Observable

import net.minecraft.class_124
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_5250

class PokedexToast(
    val duration: Int, //Number of ticks the toast animates for
    val id: class_2960,
    val message: String = "Hello World"
) {
    /**
     * Counts tick calls, capped at duration.
     */
    var ticks: Int = 0
    /**
     * Horizontal offset in percent that is added to -(duration / 5). Setting it notifies the
     * observer that getComponent registers.
     */
    var posLerp = Observable.of(0)

    // Slides in during the first fifth of the duration and out during the last fifth
    fun tick() {
        // Once ticks reaches duration, tick does nothing more, so posLerp stops changing. For
        // example, with duration 100 the thresholds are 20 and 80. Ticks 1–19 raise the offset,
        // ticks 81–100 lower it, and the ticks between hold it steady.
        if (ticks >= duration) return
        ticks++
        if (ticks < (duration / 5f)) posLerp.set(posLerp.get() + 1)
        else if (ticks > (duration / 5f) * 4) posLerp.set(posLerp.get() - 1)
    }

    fun getComponent(): ParentComponent { // <-- This is where the meat of the component is constructed
        // Falls back to an empty literal when the identifier matches no species, so the header
        // then reads just "Pokédex Update: !".
        val species = PokemonSpecies.getByIdentifier(id)?.translatedName ?: class_2561.method_43470("")
        // Takes 20% of the available width and 15% of the height. Only this outer container is
        // returned and later refilled, so callers keep one stable reference.
        val parent = Containers.verticalFlow(Sizing.fill(20), Sizing.fill(15))
        parent.child(Containers.verticalFlow(Sizing.fill(100), Sizing.fill(100))
            .child(
                Containers.verticalFlow(Sizing.fill(100), Sizing.fill(20))
                    .child(
                        Components.label(
                            class_2561.method_43470("Pokédex Update: ")
                                .method_27694 { s -> s.method_10977(class_124.field_1068) }
                                .method_10852(species)
                                .method_27693("!")
                        ).horizontalTextAlignment(HorizontalAlignment.CENTER).shadow(true)
                            .positioning(Positioning.relative(50, 50))
                    ).surface(
                        Surface.flat(0xFF243444.toInt()).and(Surface.outline(0xFF5B7794.toInt()))
                    )
            ).apply {
                // Splits the message into lines through wrapComponent with a limit of 32. Each
                // line becomes its own centred, shadowed label stacked beneath the header box.
                wrapComponent(
                    class_2561.method_43470(message).method_27694 { s -> s.method_36139(0x243444) }, 32
                ).forEach { child ->
                    this.child(
                        Components.label(child)
                            .horizontalTextAlignment(HorizontalAlignment.CENTER)
                            .shadow(true)
                            .positioning(Positioning.relative(50, 50))
                    )
                }
            }.positioning(Positioning.relative(0, 0))
            .positioning(
                Positioning.relative(
                    -(duration / 5) + posLerp.get(),
                    5
                )
            )
        )
        // Each call to getComponent adds another observer, and each observer rebuilds its own
        // parent on every posLerp change.
        posLerp.observe { updatePosition(parent, species, it) }
        // Places the whole toast 1% from the left and 5% from the top of its container.
        parent.positioning(Positioning.relative(1, 5))
        return parent
    }

    /**
     * Rebuilds the tree rather than moving the existing one, laid out as in getComponent.
     */
    private fun updatePosition(flow: FlowLayout, species: class_5250, pos: Int) {
        // Removes the old tree first, so the rebuilt one replaces it instead of being added beside
        // it.
        flow.clearChildren()
        flow.child(Containers.verticalFlow(Sizing.fill(100), Sizing.fill(100))
            .child(
                Containers.verticalFlow(Sizing.fill(100), Sizing.fill(20))
                    .child(
                        Components.label(
                            class_2561.method_43470("Pokédex Update: ")
                                .method_27694 { s -> s.method_10977(class_124.field_1068) }
                                .method_10852(species)
                                .method_27693("!")
                        ).horizontalTextAlignment(HorizontalAlignment.CENTER).shadow(true)
                            .positioning(Positioning.relative(50, 50))
                    ).surface(
                        Surface.flat(0xFF243444.toInt()).and(Surface.outline(0xFF5B7794.toInt()))
                    )
            ).apply {
                wrapComponent(
                    class_2561.method_43470(message).method_27694 { s -> s.method_36139(0x243444) }, 32
                ).forEach { child ->
                    this.child(
                        Components.label(child)
                            .horizontalTextAlignment(HorizontalAlignment.CENTER)
                            .shadow(true)
                            .positioning(Positioning.relative(50, 50))
                    )
                }
            }.positioning(Positioning.relative(0, 0))
            .positioning(
                Positioning.relative(
                    -(duration / 5) + pos,
                    5
                )
            )
        )
    }

    /**
     * Forwards to the constructor, taking its arguments in id, duration, message order and always
     * passing the message explicitly.
     */
    companion object {
        fun createUpdateToast(id: class_2960, duration: Int, message: String) =
            PokedexToast(duration, id, message)
    }
}
