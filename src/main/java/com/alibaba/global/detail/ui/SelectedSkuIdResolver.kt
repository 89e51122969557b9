/*
 * Picks the sku id: a given skuId wins, else the model's global skuId, else the first
 * pagesComponentIds key, else null.
 */
package com.alibaba.global.detail.ui

import app.common.resource.Resource
import com.alibaba.global.detail.components.data.DetailModel

/**
 * 选择SkuId解析函数，产出新的 id
 */
internal class SelectedSkuIdResolver : (Resource<DetailModel>?, String?) -> String? {
    override fun invoke(t: Resource<DetailModel>?, skuId: String?): String? = skuId
            ?: t?.data?.global?.skuId
            ?: t?.data?.pagesComponentIds?.keySet()?.firstOrNull()
}
