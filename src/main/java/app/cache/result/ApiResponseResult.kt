/*
 * Maps an ApiResponse to a Result by its status. Success and cache responses that carry data go
 * through the parser, and every other case becomes an error built by ApiRegistry.resolveHeader.
 */
package app.cache.result

import app.data.api.ApiRegistry
import app.data.api.Result
import app.data.api.Results
import com.tmall.falsework.interactor.ApiResponse

fun <R1, R2> ApiResponse<R2>.toResult(parser: (R2) -> R1): Result<R1> {
    return try {
        when (status) {
            ApiResponse.Status.SUCCESS -> {
                // A SUCCESS status can still have isSuccess false; that case and null data both
                // become errors carrying the response code.
                if (isSuccess) {
                    data.let {
                        if (it === null) Results.error(
                            ApiRegistry.resolveHeader(this.code, this.errMsg)
                        ) else Results.success(
                            parser(it)
                        )
                    }
                } else {
                    Results.error(
                        ApiRegistry.resolveHeader(this.code, this.errMsg)
                    )
                }
            }
            ApiResponse.Status.DATA_ERROR -> Results.error(
                ApiRegistry.resolveHeader("DataParseError", this.errMsg)
            )
            // Cached data goes through the same parser but is wrapped with Results.cache instead
            // of success.
            ApiResponse.Status.CACHE -> {
                data.let {
                    if (it === null) Results.error(
                        ApiRegistry.resolveHeader(this.code, this.errMsg)
                    ) else Results.cache(parser(it))
                }
            }
            else -> {
                Results.error(ApiRegistry.resolveHeader(this.code, this.errMsg))
            }
        }
    } catch (e: Exception) {
        // An exception, including one thrown by the parser, is reported like DATA_ERROR: the fixed
        // DataParseError code with the original message.
        Results.error(
            ApiRegistry.resolveHeader("DataParseError", this.errMsg)
        )
    }
}
