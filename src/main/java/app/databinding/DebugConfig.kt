/*
 * Holds a fixed debug flag that AppLogger and BaseSource read through isEnabled.
 */
package app.databinding

object DebugConfig {
    @JvmField
    val enabled = false

    fun isEnabled() = enabled
}
