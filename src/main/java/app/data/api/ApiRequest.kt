/*
 * Read-only description of one API call and its caching, login, encryption and refresh flags.
 */
package app.data.api

interface ApiRequest {
    val apiName: String?
    val apiVersion: String
    val headers: Map<String, String>?
    val tag: Any?
    val isCacheable: Boolean
    val needsLogin: Boolean
    val isEncrypted: Boolean
    val isForceRefresh: Boolean
}
