/*
 * Runnable that holds an optional DetailLiveData reference.
 */
package app.detail

class DetailTask : Runnable {

    var liveData: DetailLiveData? = null

    override fun run() {
    }
}
