/*
 * Runs an action only if more than 300 ms have passed since the last accepted action from any
 * caller.
 */
package app.detail.track

object ClickThrottle {
    private var lastClickTime: Long = 0

    fun throttle(block: () -> Unit) : Boolean {
        val currClickTime = System.currentTimeMillis()
        // Clicks at 1000 and 1300 ms drop the second one, since 300 ≤ 300.
        if (currClickTime - lastClickTime <= 300) {
            return false
        }

        block()
        lastClickTime = currClickTime
        return true
    }
}
