/*
 * Turns a UTF-8 JSON detail response into a DetailModel and builds per-SKU page data from it on
 * demand. parseData blocks on parseAllPageModelsBlock, which reads the "data" object. It parses
 * components and the SKU panel concurrently while reading skuData, global and tag, and returns
 * null on any exception. Components are split into chunks, each chunk is parsed on its own
 * coroutine through the registry, and the results are merged into one map. getOrCreatePage
 * assembles a page from that map and caches it in the model's pageData, keyed by SKU id.
 */
package com.alibaba.global.detail.data

import android.util.Log
import app.detail.adapter.DataModelFactoryRegistry
import floor.assembly.FloorAssembler
import floor.assembly.SkuPanelParser
import app.detail.contract.ComponentData
import g.c.h.c.page.pagedata.PageData
import app.util.fromJsonObject
import com.alibaba.global.detail.GlobalProductDetail
import com.alibaba.global.detail.components.data.DetailModel
import com.alibaba.global.detail.components.data.GlobalModel
import com.alibaba.global.detail.components.sku.SkuPanelModel
import com.alibaba.global.detail.components.tagmodel.TagModel
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object DetailDataParser {
    fun getOrCreatePage(skuId: String, detailModel: DetailModel, floorVmFactory: DataModelFactoryRegistry): PageData? {
        // A cached page is returned as is; a null result from buildFloorModel is not stored, so
        // the next call tries to assemble it again.
        var pageData = detailModel.pageData[skuId]
        if (pageData == null) {
            detailModel.getPageContentIds(skuId)
            pageData = FloorAssembler.buildFloorModel(detailModel.getPageContentIds(skuId), detailModel.components, floorVmFactory)
            if (pageData != null) {
                detailModel.pageData[skuId] = pageData
            }
        }
        return pageData
    }

    // Number of components handled by each parsing job.
    private fun chunkSize(n: Int): Int {
        // For example, 100 components give 50 (two jobs) and 300 give 30 (ten jobs); 0 or 1
        // component gives 0, which is raised to 1 because chunked needs a positive size.
        return maxOf(1, if (n < 150) n / 2 else n / 10)
    }

    suspend fun parseAllPageModelsBlock(bytes: ByteArray, floorVmFactory: DataModelFactoryRegistry): DetailModel? {
        try {
            val text = String(bytes, Charsets.UTF_8)
            val json = GlobalProductDetail.gson.fromJson(text, JsonObject::class.java)
            // If the body or its "data" object is missing, no parsing jobs start and the result is
            // null.
            val data = json?.getAsJsonObject("data") ?: return null
            val componentsJob = GlobalScope.async {
                processAllComponents(data.getAsJsonObject("components"), floorVmFactory)
            }
            val skuPanelJob = GlobalScope.async {
                SkuPanelParser.parseSkuPanel(data.getAsJsonObject("skuPanel"))
            }
            val jsonPageList = data.getAsJsonObject("skuData")
            val globalModel = data.getAsJsonObject("global")?.fromJsonObject(GlobalModel::class.java)
            // If either job throws, await rethrows it here, the catch logs it and the whole model
            // becomes null.
            val components: Map<String, ComponentData<*>> = componentsJob.await()
            val skuPanel: SkuPanelModel? = skuPanelJob.await()
            val tagModel = data.getAsJsonObject("tag")?.fromJsonObject(TagModel::class.java)
            return DetailModel(jsonPageList, components, globalModel, skuPanel, tagModel)
        } catch (ex: Exception) {
            Log.w("DetailDataParser", ex.toString(), ex)
            return null
        }
    }

    internal fun parseData(bytes: ByteArray, floorVmFactory: DataModelFactoryRegistry): DetailModel? {
        return runBlocking {
            parseAllPageModelsBlock(bytes, floorVmFactory)
        }
    }

    suspend fun processAllComponents(
        jsonComponentList: JsonObject,
        floorVmFactory: DataModelFactoryRegistry
    ): Map<String, ComponentData<*>> = withContext(Dispatchers.Default) {
        val models = mutableMapOf<String, ComponentData<*>>()
        val cs = chunkSize(jsonComponentList.size())
        // With no components there are no chunks and no jobs, so the result is an empty map.
        val dispatches = jsonComponentList.entrySet().chunked(cs).map {
            processComponentsAsync(it, floorVmFactory)
        }
        // JsonObject keys are unique, so merging the chunk maps cannot overwrite an entry.
        dispatches.awaitAll().forEach {
            models.putAll(it)
        }
        models
    }

    private fun processComponentsAsync(
        l: List<Map.Entry<String, JsonElement>>, floorVmFactory: DataModelFactoryRegistry
    ): Deferred<Map<String, ComponentData<*>>> = GlobalScope.async {
        val result = mutableMapOf<String, ComponentData<*>>()
        l.forEach {
            try {
                // A value that is not a JsonObject throws here and only that entry is skipped; a
                // null model is skipped too.
                val jsonElement: JsonObject = it.value as JsonObject
                val model = floorVmFactory.parseModel(jsonElement)
                if (model != null) {
                    result[it.key] = model
                }
            } catch (ex: Exception) {
                Log.d("DetailDataParser", "item parsed exception $ex")
            }
        }
        result
    }
}
