/*
 * Describes one selectable SKU option value with its display and selection state. getId joins pid
 * and vid into the pid:vid form that prop paths use. displayName adds parent and group names when
 * a group is set, and the boolean helpers test for an image or group names.
 */
package com.alibaba.global.detail.components.sku

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * sku属性值
 */
open class SkuPropertyValue : Serializable {

    /**
     * 属性值ID
     */
    var vid: String = ""

    /**
     * 选项名称
     */
    var name: String? = null

    /**
     * 选项图片
     */
    var image: String? = null

    /**
     * 是否被选中
     */
    var isSelected = false

    @SerializedName("defaultSelected")
    var isDefaultSelected: Boolean = false

    /**
     * 是否是尺码属性
     */
    var isSizeProperty = false

    /**
     * group选项
     */
    var groupNames: Map<String, String> = LinkedHashMap()

    /**
     * 是否可用
     */
    var isEnable = true

    var parentName: String = ""

    var groupName: String = ""

    constructor() {}

    constructor(pid: String, vid: String) {
        this.pid = pid
        this.vid = vid
    }

    /**
     * 获取属性值id， pid:vid
     */
    fun getId(): String {
        // For example, pid "1" and vid "2" give "1:2".
        return "$pid:$vid"
    }

    fun displayName(): String {
        val builder = StringBuilder()
        // With parentName "Size", groupName "G" and name "M", the result is "Size:G:M". parentName
        // is added even when it is empty.
        if (!TextUtils.isEmpty(groupName)) {
            builder.append(parentName)
                .append(":")
                .append(groupName)
                .append(":")
        }
        // A null name is appended as the text "null".
        builder.append(name)
        return builder.toString()
    }

    fun hasImage(): Boolean {
        return !TextUtils.isEmpty(image)
    }

    fun isGroupValue(): Boolean {
        return groupNames.isNotEmpty()
    }

    /**
     * 属性id
     */
    var pid: String = ""

}
