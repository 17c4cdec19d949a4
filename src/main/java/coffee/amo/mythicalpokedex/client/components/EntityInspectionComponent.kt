/*
 * An entity preview the user can turn, pan and zoom with the mouse. Dragging with button 2 rotates
 * on both axes, and dragging with button 1 pans. Scrolling sets a zoom target, and each draw eases
 * the shown zoom towards it. In draw the matrix stack is pushed, centred and scaled. Then either
 * look-at-cursor rotation or the pan, rotation and zoom state is applied, the entity is rendered,
 * and the stack is popped.
 */
package coffee.amo.mythicalpokedex.client.components

import com.mojang.blaze3d.systems.RenderSystem
import io.wispforest.owo.ui.component.EntityComponent
import io.wispforest.owo.ui.core.OwoUIDrawContext
import io.wispforest.owo.ui.core.Sizing
import io.wispforest.owo.util.pond.OwoEntityRenderDispatcherExtension
import net.minecraft.class_1297
import net.minecraft.class_1309
import net.minecraft.class_308
import net.minecraft.class_7833
import org.joml.Vector3f

class EntityInspectionComponent<E : class_1297>(sizing: Sizing, entity: E) : EntityComponent<E>(sizing, entity) {

    /**
     * Accumulated vertical drag, added to the fixed 35 degree tilt in draw.
     */
    var mouseRotationX = 0f
    var zoom = 1f
    var actualZoom = 1f
    /**
     * Set by button 1 drags. Dragging 50 px right gives panX -0.5, and draw translates by -panX,
     * so the entity moves with the cursor.
     */
    var panX = 0f
    var panY = 0f

    override fun onMouseDrag(
        mouseX: Double,
        mouseY: Double,
        deltaX: Double,
        deltaY: Double,
        button: Int
    ): Boolean {
        // Returns true whatever super reports, so the drag counts as handled.
        if (allowMouseRotation && button == 2) {
            mouseRotationX += deltaY.toFloat()
            super.onMouseDrag(mouseX, mouseY, deltaX, deltaY, button)
            mouseRotation += deltaX.toFloat()
            return true
        } else if(button == 1) {
            panX += -deltaX.toFloat() / 100f
            panY += -deltaY.toFloat() / 100f
            super.onMouseDrag(mouseX, mouseY, deltaX, deltaY, button)
            return true
        }
        // Other buttons turn the entity the opposite way to button 2, then leave the result to
        // super.
        mouseRotation -= deltaX.toFloat()
        return super.onMouseDrag(mouseX, mouseY, deltaX, deltaY, button)
    }

    override fun draw(context: OwoUIDrawContext?, mouseX: Int, mouseY: Int, partialTicks: Float, delta: Float) {
        val matrices = context!!.method_51448()
        matrices.method_22903()
        matrices.method_46416(x + width / 2f, y + height / 2f, 100f)
        // Y is negated so positive model y points up on screen. With width 64 and scale 1, x is
        // scaled by 75.
        matrices.method_22905(75 * scale * width / 64f, -75 * scale * height / 64f, 75 * scale)
        matrices.method_46416(0f, entity.method_17682() / -2f, 0f)
        transform.accept(matrices)
        if (lookAtCursor) {
            // At 40 px below the component centre, atan(1) gives 45 degrees.
            var xRotation = Math.toDegrees(Math.atan(((mouseY - y - height / 2f) / 40f).toDouble()))
                .toFloat()

            val yRotation = Math.toDegrees(Math.atan(((mouseX - x - width / 2f) / 40f).toDouble()))
                .toFloat()

            if (entity is class_1309) {
                (entity as class_1309).field_6259 = -yRotation
            }

            entity.field_5982 = -yRotation
            entity.field_6004 = xRotation * 0.65f

            if (xRotation == 0f) xRotation = 0.1f
            matrices.method_22907(class_7833.field_40714.rotationDegrees(xRotation * 0.15f))
            matrices.method_22907(class_7833.field_40716.rotationDegrees(yRotation * 0.15f))
        } else {
            matrices.method_46416(-panX, panY, 0f)
            matrices.method_22907(class_7833.field_40714.rotationDegrees(35 + mouseRotationX))
            matrices.method_22907(class_7833.field_40716.rotationDegrees(-45 + mouseRotation))

            // Ease the displayed zoom towards the target zoom
            actualZoom = org.joml.Math.lerp(actualZoom, zoom, 0.1f)

            // With actualZoom 1 and zoom 2, successive draws give 1.1, 1.19 and 1.271, closing 10%
            // of the gap each time. Easing speed therefore depends on frame rate.
            matrices.method_22905(actualZoom, actualZoom, actualZoom)
        }
        val dispatcherExtension = dispatcher as OwoEntityRenderDispatcherExtension
        dispatcherExtension.`owo$setCounterRotate`(true)
        dispatcherExtension.`owo$setShowNametag`(showNametag)
        RenderSystem.setShaderLights(Vector3f(0.15f, 1f, 0f), Vector3f(0.15f, -1f, 0f))
        dispatcher.method_3948(false)
        dispatcher.method_3954(
            entity,
            0.0,
            0.0,
            0.0,
            0f,
            0f,
            matrices,
            entityBuffers,
            15728880
        )
        dispatcher.method_3948(true)
        entityBuffers.method_22993()
        class_308.method_24211()
        // Pops the matrix pushed at the start of draw. The push and pop must stay paired.
        matrices.method_22909()
        dispatcherExtension.`owo$setCounterRotate`(false)
        dispatcherExtension.`owo$setShowNametag`(true)
    }

    override fun onMouseScroll(mouseX: Double, mouseY: Double, amount: Double): Boolean {
        // Each scroll unit changes zoom by 0.1, and the result is clamped to 0.1–2. For example,
        // 1.95 plus one unit gives 2.05, which is clamped to 2.
        zoom += amount.toFloat() / 10f
        if (zoom < 0.1f) zoom = 0.1f
        if (zoom > 2f) zoom = 2f
        return super.onMouseScroll(mouseX, mouseY, amount)
    }
}
