package app.floor.model2

/**
 * Provides access to parameters and a token.
 */
interface PaymentParams {

    /** The token string. */
    fun getToken(): String?

    /** The current parameters map. */
    fun getParams(): MutableMap<String?, Any?>?

    /** Sets the parameters map. */
    fun setParams(params: MutableMap<String?, Any?>)
}
