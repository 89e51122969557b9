/*
 * Declares a primary and a backup API, each named and versioned, plus an enabled check.
 */
package app.api.config

interface ApiConfig {
    /**
     * 主接口
     */
    val api: Api

    /**
     * 备份接口
     */
    val backupApi: Api

    fun isEnabled(): Boolean


    data class Api(val name: String, val version: String)
}
