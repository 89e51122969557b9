/*
 * Top bar data: a list of tab items stored under the key "top_bar", each reading id, tabName and
 * utKey from its own BizData.
 */
package com.alibaba.global.detail.components.topbar

import android.text.TextUtils
import app.detail.contract.ComponentData

open class TopBarDataModel(tabs: List<Item>) : ComponentData<List<TopBarDataModel.Item>>(tabs, "top_bar") {

    open class Item : ComponentData<BizData>() {

        val id: String?
            get() = bizData?.sectionId

        val tabName: String
            get() = bizData?.elevatorTitle ?: ""

        val utKey: String?
            get() = bizData?.utKey

        /**
         * Items match when tabName, id and utKey all match; TextUtils.equals treats two nulls as
         * equal, and a null elevatorTitle becomes "", so it matches an empty title.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is Item) {
                try {
                    TextUtils.equals(tabName, other.tabName) && TextUtils.equals(id, other.id)
                            && TextUtils.equals(utKey, other.utKey)
                } catch (e: Exception) {
                    false
                }
            } else {
                super.equals(other)
            }
        }
    }

    open class BizData(val elevatorTitle: String? = null, val sectionId: String? = null, val utKey: String? = null)
}
