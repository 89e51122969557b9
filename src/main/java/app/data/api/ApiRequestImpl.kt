/*
 * Builds requests whose flags are fixed through ApiRequestBuilder, while headers and tag stay
 * mutable on the built object. A caller creates a builder with name and version, sets any flags
 * (each false unless set), calls build, and then adds headers or a tag.
 */
package app.data.api

import android.text.TextUtils
import android.util.ArrayMap

class ApiRequestImpl private constructor(override val apiName: String,
    override val apiVersion: String,
    override val isCacheable: Boolean,
    override val needsLogin: Boolean,
    override val isEncrypted: Boolean,
    override val isForceRefresh: Boolean
) : ApiRequest {
    /**
     * Starts empty for every instance and is filled only after build, through addHeader or direct
     * map access.
     */
    override val headers = ArrayMap<String, String>()
    override var tag: Any? = null

    class ApiRequestBuilder(val apiName: String, val apiVersion: String) {
        private var cacheable: Boolean = false
        private var needsLogin: Boolean = false
        private var encrypted: Boolean = false
        private var forceRefresh: Boolean = false

        fun setCacheable(cacheable: Boolean): ApiRequestBuilder {
            this.cacheable = cacheable
            return this
        }

        fun setNeedsLogin(needsLogin: Boolean): ApiRequestBuilder {
            this.needsLogin = needsLogin
            return this
        }

        fun setEncrypted(encrypted: Boolean): ApiRequestBuilder {
            this.encrypted = encrypted
            return this
        }

        fun setForceRefresh(forceRefresh: Boolean): ApiRequestBuilder {
            this.forceRefresh = forceRefresh
            return this
        }

        fun build(): ApiRequestImpl {
            return ApiRequestImpl(apiName, apiVersion, cacheable, needsLogin, encrypted, forceRefresh)
        }
    }

    fun addHeader(name:String?,value:String?){
        // Null or empty names and null values are dropped silently; an empty value is kept, and a
        // repeated name overwrites the earlier value.
        if(TextUtils.isEmpty(name) || value == null) return
        headers.put(name, value)
    }
}
