/*
 * Runnable that carries an optional FetchFromNetworkTask in a mutable property.
 */
package app.network.result

class FetchTask : Runnable {
    var task: FetchFromNetworkTask? = null

    override fun run() {
    }
}
