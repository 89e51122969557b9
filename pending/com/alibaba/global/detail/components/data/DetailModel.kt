package com.alibaba.global.detail.components.data

import com.alibaba.global.detail.components.sku.SkuPanelModel
import com.alibaba.global.detail.components.tagmodel.TagModel
import app.detail.contract.ComponentData
import g.c.h.c.page.pagedata.PageData
import com.google.gson.JsonObject
import java.io.Serializable

/**
 * Java serialization throws NotSerializableException unless every field's runtime value, including
 * pageData entries, is itself serializable.
 */
class DetailModel(val pagesComponentIds: JsonObject, val components: Map<String,ComponentData<*>>, val global: GlobalModel?, val skuPanel: SkuPanelModel, val tag: TagModel?): Serializable {
    val pageData: MutableMap<String, PageData?> = mutableMapOf()

    /**
     * 从不同的 sku 得到不同的组件组合
     */
    fun getPageContentIds(skuId: String): JsonObject{
        return pagesComponentIds.getAsJsonObject(skuId)
    }
}
