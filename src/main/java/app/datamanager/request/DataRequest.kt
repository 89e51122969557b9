/*
 * Mutable description of an API call: name, version, flags, and parameter and extra maps. It can
 * be copied with clone, so one template yields independent requests.
 */
package app.datamanager.request

class DataRequest : Cloneable {
    var apiName: String? = null
    var apiVersion: String? = null
    var forceRefresh = false
    fun setUnused(isUnused: Boolean) {}
    var cacheable = true
    var autoRefresh = true
    var params: HashMap<String, String> = HashMap()
    var extras: HashMap<String, String> = HashMap<String, String>()
    fun addParams(params: Map<String, String>) {
        this.params.putAll(params)
    }

    public override fun clone(): DataRequest {
        var clone: DataRequest
        try {
            clone = super.clone() as DataRequest
            // Both maps are copied, so changing a clone's params or extras leaves the original
            // untouched; the other fields are copied as they are.
            clone.params = HashMap(params)
            clone.extras = HashMap(extras)
            return clone
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
        clone = create()
        return clone
    }

    companion object {
        @JvmStatic
        fun create(): DataRequest {
            return DataRequest()
        }
    }
}
