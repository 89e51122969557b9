/*
 * Helpers for building Result: success, cache and of carry data with a null message, while
 * loading, loadingWithMessage and error carry null data and only an optional message.
 */
package app.data.api

import com.tmall.falsework.interactor.Status

object Results {

    fun <T> success(data: T): Result<T> = Result(Status.SUCCESS, data, null)

    fun <T> loading(): Result<T> = loadingWithMessage(null)

    fun <T> loadingWithMessage(message: String?): Result<T> {
        return Result(Status.LOADING, null, message)
    }

    fun <T> cache(data: T): Result<T> = Result(Status.CACHE, data, null)

    fun <T> error(message: String?): Result<T> {
        return Result(Status.ERROR, null, message)
    }

    fun <T> of(status: Status, data: T): Result<T> {
        return Result(status, data, null)
    }
}
