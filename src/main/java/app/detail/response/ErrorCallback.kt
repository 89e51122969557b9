/*
 * Two-method error callback; onError's error parameter defaults to null.
 */
package app.detail.response

interface ErrorCallback {

    fun onMessage(message: String?)

    fun onError(message: String?, error: Throwable? = null)
}
