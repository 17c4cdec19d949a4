/*
 * Splits a component's plain string on spaces into lines, counting each word's characters plus one
 * for its trailing space. Example: width 10 and "aaaa bbbb cc" give "aaaa bbbb " and "cc ".
 */
package coffee.amo.mythicalpokedex.util

import net.minecraft.class_2561

fun wrapComponent(component: class_2561, width: Int): List<class_2561> {
    val lines: MutableList<class_2561> = ArrayList()
    var currentLine = class_2561.method_43473()
    var currentWidth = 0

    for (word in component.string.split(" ")) {
        val wordWidth = word.length

        // The currentWidth check keeps an overlong word from leaving an empty line before it.
        if (currentWidth + wordWidth > width && currentWidth > 0) {
            lines.add(currentLine)
            currentLine = class_2561.method_43473()
            currentWidth = 0
        }

        currentLine = currentLine.method_10852(class_2561.method_43470("$word "))
        currentWidth += wordWidth + 1
    }

    lines.add(currentLine)
    return lines
}
