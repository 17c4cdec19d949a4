// Stand-in for Minecraft's text, client, toast and rendering classes, by intermediary name. Drawing
// records the text drawn; matrices, lighting and entity rendering do nothing.
package net.minecraft

import io.wispforest.owo.util.pond.OwoEntityRenderDispatcherExtension
import org.joml.Quaternionf
import java.util.function.UnaryOperator

/** Formatting. */
enum class class_124(val color: Int) { field_1068(0xFFFFFF) }

/** Style. */
data class class_2583(val color: Int? = null) {
    fun method_10977(formatting: class_124) = copy(color = formatting.color)
    fun method_36139(rgb: Int) = copy(color = rgb)
}

/** Text: its own content followed by its siblings. */
open class class_2561(private val content: String) {
    val siblings = ArrayList<class_2561>()
    var style = class_2583()
    val string: String get() = content + siblings.joinToString("") { it.string }

    companion object {
        @JvmStatic fun method_43470(content: String) = class_5250(content)
        @JvmStatic fun method_43473() = class_5250("")
    }
}

/** MutableText. */
class class_5250(content: String) : class_2561(content) {
    fun method_10852(text: class_2561) = apply { siblings += text }
    fun method_27693(text: String) = method_10852(method_43470(text))
    fun method_27694(styleUpdater: UnaryOperator<class_2583>) = apply { style = styleUpdater.apply(style) }
    fun method_27692(formatting: class_124) = apply { style = style.method_10977(formatting) }
}

/** OrderedText: one wrapped line. */
class class_5481(val string: String)

/** TextRenderer: every glyph is 6 pixels wide, a line 9 high. */
class class_327 {
    @JvmField val field_2000 = 9
    fun method_27525(text: class_2561) = text.string.length * 6
    fun method_30880(text: class_5481) = text.string.length * 6

    /** Wraps at spaces so that no line is wider than [width], unless one word is. */
    fun method_1728(text: class_2561, width: Int): List<class_5481> {
        val lines = ArrayList<class_5481>()
        var line = ""
        for (word in text.string.split(" ")) {
            val joined = if (line.isEmpty()) word else "$line $word"
            if (line.isNotEmpty() && joined.length * 6 > width) {
                lines += class_5481(line)
                line = word
            } else line = joined
        }
        lines += class_5481(line)
        return lines
    }
}

/** MatrixStack. */
class class_4587 {
    fun method_22903() {}
    fun method_22909() {}
    fun method_46416(x: Float, y: Float, z: Float) {}
    fun method_22905(x: Float, y: Float, z: Float) {}
    fun method_22907(rotation: Quaternionf) {}
}

/** RotationAxis. */
fun interface class_7833 {
    fun rotation(radians: Float): Quaternionf
    fun rotationDegrees(degrees: Float) = rotation(Math.toRadians(degrees.toDouble()).toFloat())

    companion object {
        val field_40714 = class_7833 { Quaternionf().rotationX(it) }
        val field_40716 = class_7833 { Quaternionf().rotationY(it) }
    }
}

/** DiffuseLighting. */
object class_308 { fun method_24211() {} }

/** VertexConsumerProvider and its Immediate. */
interface class_4597 { class class_4598 : class_4597 { fun method_22993() {} } }

/** EntityRenderDispatcher. */
class class_898 : OwoEntityRenderDispatcherExtension {
    fun method_3948(renderShadows: Boolean) {}
    fun method_3954(entity: class_1297, x: Double, y: Double, z: Double, yaw: Float, tickDelta: Float,
                    matrices: class_4587, vertexConsumers: class_4597, light: Int) {}
    override fun `owo$setCounterRotate`(counterRotate: Boolean) {}
    override fun `owo$setShowNametag`(showNametag: Boolean) {}
}

/** DrawContext: keeps the lines of text drawn on it. */
open class class_332(@JvmField val texts: MutableList<String> = ArrayList()) {
    private val matrices = class_4587()
    fun method_51448() = matrices
    fun method_25294(x1: Int, y1: Int, x2: Int, y2: Int, color: Int) {}
    fun method_35720(renderer: class_327, text: class_5481, x: Int, y: Int, color: Int) = method_51430(renderer, text, x, y, color, true)
    fun method_51430(renderer: class_327, text: class_5481, x: Int, y: Int, color: Int, shadow: Boolean): Int {
        texts += text.string
        return x + renderer.method_30880(text)
    }
}

/** Toast. */
interface class_368 {
    fun method_1986(context: class_332, manager: class_374, startTime: Long): class_369
    fun method_29049(): Int
    fun method_29050(): Int
    fun method_1987(): Any

    /** Visibility: SHOW, HIDE. */
    enum class class_369 { field_2210, field_2209 }
}

/** ToastManager: shows a toast by printing the lines its first draw writes. */
class class_374 {
    fun method_1999(toast: class_368) {
        val context = class_332()
        toast.method_1986(context, this, 0)
        println("[toast] " + context.texts.map { it.trim() }.filter { it.isNotEmpty() }.joinToString(" "))
    }
}

/** MinecraftClient: tasks handed to execute run when the host calls runTasks. */
class class_310 {
    @JvmField val field_1772 = class_327()
    private val toastManager = class_374()
    private val tasks = ArrayList<Runnable>()
    fun method_1566() = toastManager
    fun execute(task: Runnable) { tasks += task }
    fun runTasks() { while (tasks.isNotEmpty()) tasks.removeAt(0).run() }

    companion object {
        private val INSTANCE = class_310()
        @JvmStatic fun method_1551() = INSTANCE
    }
}

/** ClientPlayNetworkHandler. */
class class_634

/** KeyBinding. */
class class_304(val translationKey: String, val code: Int, val category: String)
