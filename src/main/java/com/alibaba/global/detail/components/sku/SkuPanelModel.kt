/*
 * Holds a product's SKU options and combinations, and resolves prop paths of the form
 * pid:vid;pid:vid against them. A path is split into pairs that are looked up in props, or matched
 * whole against infos. Selection state lives on the values themselves.
 */
package com.alibaba.global.detail.components.sku

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 商品信息sku结构实体
 */
class SkuPanelModel: Serializable {

    /**
     * sku可选属性
     */
    var props: List<SkuProperty> = ArrayList()

    /**
     * sku组合信息
     */
    @SerializedName("skuInfo")
    var infos: MutableList<SkuInfo> = ArrayList()


    /**
     * 可选的sku属性维度 propPath pid:vid;pid:vid
     */
    var allSelectableSkuPropPath: MutableSet<String> = HashSet()

    /**
     * Linear scan where the first match wins, so duplicate pid or vid entries resolve to the
     * earliest one.
     */
    private fun getPropValue(pid: String, vid: String): SkuPropertyValue? {
        for (property in props) {
            if (TextUtils.equals(property.pid, pid)) {
                for (value in property.values) {
                    if (TextUtils.equals(value.vid, vid)) {
                        return value
                    }
                }
            }
        }
        return null
    }


    fun getPropValuesByPropPath(propPath: String?): List<SkuPropertyValue> {
        if (TextUtils.isEmpty(propPath)) {
            return emptyList()
        }

        var results: MutableList<SkuPropertyValue> = ArrayList()

        // For example, "1:2;3:4" gives the pairs (1,2) and (3,4). A piece without exactly one
        // colon, or with unknown ids, is skipped silently.
        for (path in propPath!!.split(";")) {
            val props = path.split(":")
            if (props.size == 2) {
                getPropValue(props[0], props[1])?.let {
                    results.add(it)
                }
            }
        }

        return results
    }



    /**
     * 根据propPath查找对应的skuInfo
     */
     fun getSkuInfo(propPath: CharSequence): SkuInfo? {
        if (TextUtils.isEmpty(propPath)) {
            return null
        }

        for (info in infos) {
            // The string must match exactly, so the pairs must be in the same order as the stored
            // propPath.
            if (TextUtils.equals(info.propPath, propPath)) {
                return info
            }
        }

        return null
    }

    /**
     * 判断是否全部选中
     */
     fun isAllPropsSelected(): Boolean {
        for (property in props) {
            // A property with no values makes the result false. An empty props list returns true.
            if (property.values.none { it.isSelected }) {
                return false
            }
        }
        return true
    }

}
