/*
 * Models an API outcome as either Success holding non-null data or Failure holding a message, an
 * exception and raw data, and converts it to a Resource through map.
 */
package app.payment.result

import app.common.resource.Resource

sealed class ApiResult<out T : Any> {
    data class Success<out T : Any>(
        val data: T
    ) : ApiResult<T>()

    data class Failure(
        val message: String?,
        val exception: Exception?,
        val data: Any?
    ) : ApiResult<Nothing>() {
        override fun toString(): String {
            return "Error(message=$message, exception=$exception, data=$data)"
        }
    }

    /**
     * Success passes its data through mapper; Failure drops its data and gives Resource.error a
     * null cast to X, so mapper never runs for failures.
     */
    fun <X> map(mapper: (T) -> X): Resource<X> = when (this) {
        is Success -> Resource.success(mapper(data))
        is Failure -> Resource.error(message, exception, null as X)
    }

    override fun toString(): String {
        return when (this) {
            is Success -> {
                "Success[data=$data]"
            }
            is Failure -> {
                "Error[exception=$exception]"
            }
        }
    }
}
