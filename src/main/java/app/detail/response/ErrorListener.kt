/*
 * Declares the same two methods as ErrorCallback, as a separate type.
 */
package app.detail.response

interface ErrorListener {

    fun onMessage(message: String?)

    fun onError(message: String?, error: Throwable? = null)

}
