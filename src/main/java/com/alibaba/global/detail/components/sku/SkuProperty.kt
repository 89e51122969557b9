/*
 * Describes one SKU property and its list of values; every field is mutable and has a default.
 */
package com.alibaba.global.detail.components.sku

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class SkuProperty : Serializable {
    var pid: String = ""
    var name: String = ""
    open var values: List<SkuPropertyValue> = mutableListOf()
    /**
     * Gson reads and writes this field under the JSON key sizeChartURL.
     */
    @field:SerializedName("sizeChartURL")
    open var descriptionUrl: String? = null
    var groups: MutableList<String> = mutableListOf()

    val isGroup: Boolean
        get() {
            return groups.isNotEmpty()
        }
}
