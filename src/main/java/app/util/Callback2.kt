/*
 * A callback taking two strings; as a plain interface, Kotlin callers implement it with an object
 * expression, not a lambda.
 */
package app.util

interface Callback2 {
    fun accept(t: String, u: String)
}
