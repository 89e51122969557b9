/*
 * A fixed debug flag; Logger writes nothing unless isEnabled returns true.
 */
package app.util

@JvmField
val debugEnabled = false

fun isEnabled() = debugEnabled
