/*
 * Sets the selected sku when invoked, reading the current detail resource and sku id from shared
 * Ref holders at call time, so later changes to those holders are seen on the next call. A
 * matching SkuInfo is written into the mediator. An unknown id is posted back to the view model as
 * null, and a missing resource, sku list or id clears the selection.
 */
package com.alibaba.global.detail.ui

import androidx.lifecycle.MediatorLiveData
import com.alibaba.global.detail.components.data.DetailModel
import com.alibaba.global.detail.components.sku.SkuInfo
import app.util.NullSafe
import app.common.resource.Resource
import kotlin.jvm.internal.Ref

/**
 * 有 SkuId 选择、清除选择 2 种情况
 */
internal class SkuSelectLambda(
    private val thisApply : MediatorLiveData<SkuInfo>,
    private val res : Ref.ObjectRef<Resource<DetailModel>?>,
    private val skuId : Ref.ObjectRef<String?>,
    private val viewModel: ProductDetailViewModel
) : () -> Unit {
    /**
     * This sets value directly on a MediatorLiveData, so it must run on the main thread.
     */
    override fun invoke() {
        val result = NullSafe.runIfAllNotNull(
            res.element?.data?.skuPanel?.infos, skuId.element
        ) { data1,id ->
            // 尝试选定 Sku
            val selected = data1.firstOrNull { it.skuId == id }
            // The id is compared with each info's skuId, and the first match wins.
            if (selected != null) {
                // An unknown id leaves the current value unchanged here and only calls
                // viewModel.postSkuId(null).
                thisApply.value = selected
            } else {
                // 未找到 SkuId对应的 Sku
                viewModel.postSkuId(null)
            }
        }
        // The block always ends in Unit, so a null here can only come from runIfAllNotNull itself
        // and not from the block.
        if (result == null) {
            // 执行清除选择
            thisApply.value = null
        }
    }
}
