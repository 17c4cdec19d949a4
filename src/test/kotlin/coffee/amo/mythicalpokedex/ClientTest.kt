/*
 * Tests client-side widgets and helpers one by one: toast sizing and timing, the pokédex toast's
 * slide, text wrapping, the entity view's zoom and drag handling, the flow-layout factories, and
 * how DelayedObservable treats an observer added while it notifies. Each test builds its objects
 * directly and checks the resulting numbers or calls.
 */
package coffee.amo.mythicalpokedex

import coffee.amo.mythicalpokedex.client.components.ClickableFlowLayout
import coffee.amo.mythicalpokedex.client.components.DelayedObservable
import coffee.amo.mythicalpokedex.client.components.EntityInspectionComponent
import coffee.amo.mythicalpokedex.client.toast.PokedexToast
import coffee.amo.mythicalpokedex.util.FlexibleToast
import coffee.amo.mythicalpokedex.util.wrapComponent
import com.cobblemon.mod.common.util.cobblemonResource
import io.wispforest.owo.ui.container.FlowLayout
import io.wispforest.owo.ui.core.BaseComponent
import io.wispforest.owo.ui.core.OwoUIDrawContext
import io.wispforest.owo.ui.core.Positioning
import io.wispforest.owo.ui.core.Sizing
import net.minecraft.class_1309
import net.minecraft.class_1937
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_368
import net.minecraft.class_374
import net.minecraft.class_5455
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ClientTest {
    /**
     * Builds a living entity in a level made from an empty map, enough for the component's input
     * and drawing code.
     */
    private fun entityComponent() =
        EntityInspectionComponent(Sizing.fill(100), class_1309(class_1937(class_5455(emptyMap()))))

    @Test
    fun `flexible toasts fit their text up to 120 wide, 11 high a line, and hide after their duration`() {
        val short = FlexibleToast("Title", listOf(class_2561.method_43470("abc")))
        // The title "Title" and one three-letter line give 38 by 37, so the width follows the text
        // while under the cap.
        assertEquals(38 to 37, short.method_29049() to short.method_29050())
        val long = FlexibleToast("T", listOf(class_2561.method_43470("word ".repeat(10).trim())))
        // Ten words would run past 120, so the width stops there and the text wraps, raising the
        // height to 70.
        assertEquals(120 to 70, long.method_29049() to long.method_29050())
        val shown = listOf(5000L, 5001L).map { short.method_1986(class_332(), class_374(), it) }
        // The visibility changes between 5000 and 5001 ms, where the toast's display time ends.
        assertEquals(listOf(class_368.class_369.field_2210, class_368.class_369.field_2209), shown)
    }

    @Test
    fun `the pokedex toast slides in, then out, as one rebuilt child`() {
        val toast = PokedexToast.createUpdateToast(cobblemonResource("pikachu"), 10, "A message")
        val parent = toast.getComponent() as FlowLayout
        val positions = ArrayList<Int>()
        toast.posLerp.observe { positions += it }
        repeat(11) { toast.tick() }
        // Over 11 ticks the observer sees posLerp take 1, then 0, then -1.
        assertEquals(listOf(1, 0, -1), positions)
        // The parent still holds exactly one child, positioned at relative -3, 5.
        assertEquals(Positioning.relative(-3, 5), (parent.children().single() as BaseComponent).positioning())
    }

    @Test
    fun `wrapped lines count one character a letter and one a trailing space`() {
        // At width 10, "aaaa " and "bbbb " fill exactly 10, so "cc " starts a second line.
        assertEquals(listOf("aaaa bbbb ", "cc "), wrapComponent(class_2561.method_43470("aaaa bbbb cc"), 10).map { it.string })
    }

    @Test
    fun `scrolling zooms within 0 point 1 and 2, and drawing eases towards it`() {
        val component = entityComponent()
        component.onMouseScroll(0.0, 0.0, 50.0)
        // A scroll of 50 is clamped to 2, and later -50 to 0.1.
        assertEquals(2f, component.zoom)
        component.draw(OwoUIDrawContext.of(class_332()), 0, 0, 0f, 0f)
        // One draw moves actualZoom only part way, to 1.1, not straight to zoom.
        assertEquals(1.1f, component.actualZoom, 1e-6f)
        component.onMouseScroll(0.0, 0.0, -50.0)
        assertEquals(0.1f, component.zoom)
    }

    @Test
    fun `each mouse button drags its own way`() {
        val component = entityComponent().apply { allowMouseRotation = true }
        component.onMouseDrag(0.0, 0.0, 3.0, 4.0, 2)
        component.onMouseDrag(0.0, 0.0, 50.0, 100.0, 1)
        component.onMouseDrag(0.0, 0.0, 1.0, 0.0, 0)
        // Each button gets different deltas, ending at rotation X 4, rotation 2 and pan -0.5, -1,
        // so moving a button's role changes these numbers.
        assertEquals(listOf(4f, 2f, -0.5f, -1f), listOf(component.mouseRotationX, component.mouseRotation, component.panX, component.panY))
    }

    @Test
    fun `clickable flow factories fix the algorithm`() {
        val sizing = Sizing.fill(100)
        assertEquals(FlowLayout.Algorithm.VERTICAL, ClickableFlowLayout.verticalFlow(sizing, sizing).algorithm)
        assertEquals(FlowLayout.Algorithm.HORIZONTAL, ClickableFlowLayout.horizontalFlow(sizing, sizing).algorithm)
    }

    @Test
    fun `an observer added while notifying gets only the next value`() {
        val observable = DelayedObservable.of(0)
        val seen = ArrayList<String>()
        observable.observe { value ->
            seen += "a$value"
            // The inner observer is registered while 1 is being delivered, and is first called
            // with 2.
            if (value == 1) observable.observe { seen += "b$it" }
        }
        observable.set(1)
        observable.set(2)
        assertEquals(listOf("a1", "a2", "b2"), seen)
    }
}
