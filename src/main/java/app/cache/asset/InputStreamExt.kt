/*
 * Reads a whole stream as UTF-8 text; the \A delimiter makes all input one token, and empty input
 * gives an empty string.
 */
package app.cache.asset

import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.Scanner

fun InputStream.convertToString(): String {
    val s: Scanner = Scanner(this, StandardCharsets.UTF_8.name())
        .useDelimiter("\\A")
    return if (s.hasNext()) s.next() else ""
}
