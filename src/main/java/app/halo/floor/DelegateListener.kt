/*
 * Callbacks for ready and reset events, and for errors that carry a type and a message.
 */
package app.halo.floor

interface DelegateListener {
    fun onReady()
    fun onReset()
    fun onError(errorType: String, errorMessage: String)
}
