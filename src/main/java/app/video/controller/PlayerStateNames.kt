/*
 * Maps integer player state codes to readable names; codes with no entry, including 7, give
 * UNKNOWN.
 */
package app.video.controller

object PlayerStateNames {
    fun stateToString(state: Int): String = when (state) {
        0 -> "IDLE"
        1 -> "PLAYING"
        2 -> "PAUSE"
        3 -> "ERROR"
        4 -> "COMPLETE"
        5 -> "PREPARED"
        6 -> "CLOSE"
        8 -> "PREPARING"
        else -> "UNKNOWN"
    }

    /**
     * Alias with identical output.
     */
    fun stateName(state: Int): String = stateToString(state)
}
