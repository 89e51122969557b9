/*
 * Supplies a header value by name and API version, or nothing.
 */
package app.data.api

interface HeaderProvider {
    fun getHeader(name: String?, apiVersion: String?): String?
}
