/*
 * Immutable status, message and exception triple describing a network operation; instances come
 * only from the companion factory because the constructor is private.
 */
package app.network.result

import com.alibaba.arch.Status

class NetworkState private constructor(
    val status: Status,
    val message: String? = null,
    val exception: Exception? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkState) return false

        if (status != other.status) return false
        if (message != other.message) return false
        if (exception != other.exception) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (exception?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetworkState(status=$status, msg=$message, exception=$exception)"
    }

    companion object NetworkStateFactory {
        /**
         * Success and running carry no details, so one shared instance of each is reused and
         * success() === success() holds.
         */
        private val success: NetworkState = NetworkState(Status.SUCCESS)
        private val running: NetworkState = NetworkState(Status.RUNNING)

        /**
         * Each call builds a new instance; equality then depends on the exception's identity,
         * since Throwable does not override equals.
         */
        fun error(message: String?, exception: Exception?): NetworkState =
            NetworkState(Status.ERROR, message, exception)

        fun success(): NetworkState = success
        fun running(): NetworkState = running
    }
}
