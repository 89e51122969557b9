/*
 * Error variant of ApiResponse2 with mutable result, message and exception fields, compared by
 * value.
 */
package app.network.result

class ErrorResponse<T> : ApiResponse2<T>() {
    var result: Any? = null
    var message: String? = null
    var exception: Exception? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResponse<*>) return false

        if (result != other.result) return false
        if (message != other.message) return false
        // Exception uses Throwable's identity equality, so two errors with equal messages but
        // separate exception objects are unequal.
        if (exception != other.exception) return false

        return true
    }

    /**
     * Combines the same three fields as equals with the 31 multiplier; reassigning a field changes
     * the hash.
     */
    override fun hashCode(): Int {
        var result1 = if (result != null) result.hashCode() else 0
        result1 = 31 * result1 + if (message != null) message.hashCode() else 0
        result1 = 31 * result1 + if (exception != null) exception.hashCode() else 0
        return result1
    }

    override fun toString(): String {
        return "ApiErrorResponse(result=$result, message=$message, exception=$exception)"
    }
}
