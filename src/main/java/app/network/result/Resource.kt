/*
 * Pairs a NetworkState with data so callers get the payload together with its loading, success or
 * error state.
 */
package app.network.result

class Resource<out T>(
    val state: NetworkState,
    val data: T
) {

    /**
     * Loading uses the running state; error forwards msg and exception to NetworkState.error.
     */
    companion object ResourceFactory {
        fun <T> error(msg: String?, exception: Exception?, data: T): Resource<T> =
            Resource(NetworkState.error(msg, exception), data)

        fun <T> success(data: T): Resource<T> = Resource(NetworkState.success(), data)

        fun <T> loading(data: T): Resource<T> = Resource(NetworkState.running(), data)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Resource<*>) return false

        if (state != other.state) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        // Null data hashes to 0, which agrees with equals treating two null data values as equal.
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "Resource(state=$state, data=$data)"
    }
}
