/*
 * Result of an API call; isSuccess holds only for Status.SUCCESS, so a CACHE result counts as
 * unsuccessful.
 */
package com.tmall.falsework.interactor

data class ApiResponse<T>(val code: String?, val data: T?, val errMsg: String?, val status: Status) {
    val isSuccess: Boolean
        get() = status == Status.SUCCESS

    enum class Status {
        SUCCESS,
        CACHE,
        ERROR,
        SYSTEM_ERROR,
        DATA_ERROR
    }

}
