/*
 * Shows a titled notification sized to its text. The constructors put the title and a spacer line
 * before the message, set the width from the widest text, then wrap everything to that width.
 * Rendering draws a frame, then a title bar holding the first wrapped line, then the remaining
 * lines below it, and hides the toast once its elapsed time passes duration.
 */
package coffee.amo.mythicalpokedex.util;

import io.wispforest.owo.ops.TextOps;
import io.wispforest.owo.ui.core.OwoUIDrawContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_368;
import net.minecraft.class_374;
import net.minecraft.class_5481;

public class FlexibleToast implements class_368 {
    private final List<class_5481> lines;
    private final class_327 textRenderer = class_310.method_1551().field_1772;
    private final int width;
    private final long duration;

    public FlexibleToast(String title, List<class_2561> message) {
        List<class_2561> texts = initText(title, c -> {
            for (class_2561 text : message) {
                c.accept(text);
            }
        });
        // Width is capped at 120 and includes 8 pixels of padding: widest text 60 gives 68, widest
        // 150 gives 120. It must be set before wrap, which reads it through method_29049.
        this.width = Math.min(120, TextOps.width(textRenderer, texts) + 8);
        this.lines = wrap(texts);
        this.duration = 5000L;
    }

    public FlexibleToast(String title, List<class_2561> message, long duration) {
        List<class_2561> texts = initText(title, c -> {
            for (class_2561 text : message) {
                c.accept(text);
            }
        });
        this.width = Math.min(120, TextOps.width(textRenderer, texts) + 8);
        this.lines = wrap(texts);
        this.duration = duration;
    }

    public static void report(String title, List<class_2561> message) {
        class_310.method_1551().method_1566().method_1999(new FlexibleToast(title, message));
    }

    @Override
    public class_368.class_369 method_1986(class_332 drawContext, class_374 manager, long startTime) {
        OwoUIDrawContext context = OwoUIDrawContext.of(drawContext);

        context.drawRectOutline(0, 0, method_29049(), method_29050(), 0xFFFF0000);
        context.method_25294(0, 0, method_29049(), method_29050(), 0x44000000);
        // Centres the title: with width 120 and a title 40 wide, xOffset is 40.
        int xOffset = method_29049() / 2 - textRenderer.method_30880(lines.get(0)) / 2;
        // title bar, one line of text high
        context.method_25294(0, 0, method_29049(), textRenderer.field_2000 + 4, 0xFF243444);
        context.drawRectOutline(0, 0, method_29049(), textRenderer.field_2000 + 4, 0xFF5B7794);
        context.method_35720(textRenderer, lines.get(0), 4 + xOffset, 3, 0xFFFFFF);

        for (int i = 1; i < lines.size(); i++) {
            context.method_51430(textRenderer, lines.get(i), 4, 1 + (i * 9), 0xFFFFFF, false);
        }
        // startTime counts elapsed time in the same unit as duration, so the default 5000 hides
        // the toast once it passes 5000.
        return startTime > duration ? class_368.class_369.field_2209 : class_368.class_369.field_2210;
    }

    @Override
    public int method_29050() {
        // Three wrapped lines give 4 + 33 = 37.
        return 4 + (lines.size() * 11);
    }

    @Override
    public int method_29049() {
        return width;
    }

    private List<class_2561> initText(String title, Consumer<Consumer<class_2561>> contextAppender) {
        var list = new ArrayList<class_2561>();
        list.add(class_2561.method_43470(title).method_27692(class_124.field_1068));
        list.add(class_2561.method_43470(" "));
        contextAppender.accept(list::add);
        return list;
    }

    private List<class_5481> wrap(List<class_2561> message) {
        var list = new ArrayList<class_5481>();
        for (class_2561 text : message) {
            // One text can split into several lines, so there can be more lines than texts.
            list.addAll(textRenderer.method_1728(text, method_29049() - 8));
        }
        return list;
    }

    @Override
    public Object method_1987() {
        // Every instance returns this same constant token.
        return Type.VERY_TYPE;
    }

    enum Type {
        VERY_TYPE
    }
}
