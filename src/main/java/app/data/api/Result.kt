/*
 * Immutable holder of a status, optional data and optional message.
 */
package app.data.api

import com.tmall.falsework.interactor.Status

data class Result<out T>(
        val status: Status,
        val data: T?,
        val message: String?
)
