/*
 * Load state that is built only through FACTORY. success and loading reuse shared instances, while
 * error builds a new instance each call.
 */
package app.common.resource

import com.alibaba.global.floorcontainer.vo.Status

data class NetworkState private constructor(
    val status: Status,
    val msg: String? = null,
    val error: Throwable? = null
) {
    val isError: Boolean
        get() = status == Status.ERROR

    companion object FACTORY {
        private val SUCCESS = NetworkState(Status.SUCCESS)
        private val LOADING = NetworkState(Status.RUNNING)
        val success: NetworkState
            get() = SUCCESS
        val running
            get() = LOADING
        val loading
            get() = LOADING

        /**
         * The message falls back to the throwable's message: error(null, e) takes e.message, and
         * error(null, null) leaves msg null.
         */
        fun error(message: String?, error: Throwable?) =
            NetworkState(Status.ERROR, msg = message ?: error?.message, error = error)
    }
}
