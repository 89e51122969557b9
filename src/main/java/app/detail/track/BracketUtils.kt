/*
 * String helpers for text of the form key[value].
 */
package app.detail.track

import java.util.regex.Pattern

val pattern: Pattern = Pattern.compile("(\\[(.*?)])")

fun String.getBracketsKey(): String? {
    return if (!this.startsWith("[")) {
        // "items[3]" gives "items", and a string that starts with "[" gives null.
        this.substring(0, this.indexOf("["))
    } else {
        null
    }
}

fun String.getBracketsValue(): String {
    var value = ""
    val m = pattern.matcher(this)
    while (m.find()) {
        val s = m.group()
        // Only the last pair is kept, so "a[1][2]" gives "2", and a string with no pair gives "".
        value = s.substring(1, s.length - 1)
    }
    return value
}

fun String.isBrackets(): Boolean {
    return this.contains("[") && this.contains("]")
}
