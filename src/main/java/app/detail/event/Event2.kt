package app.detail.event

// Wraps a value that is handed out only once through getContent().
open class Event2<out T>(private val content: T) {
    var handled = false
        private set

    /**
     * The first call returns the content and marks it handled. Later calls return null.
     */
    fun getContent(): T? {
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }

    /**
     * Returns the content whether or not it was handled, and leaves the flag unchanged.
     */
    fun peekContent(): T = content

}
