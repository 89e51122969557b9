package app.common.resource

/**
 * data may be null in any state: a load in progress or a failed load may have none yet.
 */
data class Resource<T>(
    val state: NetworkState,
    val data: T?
) {
    companion object FACTORY {
        fun <T> success(data: T?) =
            Resource(NetworkState.success, data)

        /**
         * Uses the running state, the same instance as NetworkState.loading.
         */
        fun <T> loading(data: T?) =
            Resource(NetworkState.running, data)

        fun <T> error(message: String?, error: Throwable?, data: T?) =
            Resource(NetworkState.error(message, error), data)

    }
}
