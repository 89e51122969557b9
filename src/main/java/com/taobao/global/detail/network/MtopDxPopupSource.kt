/*
 * Sends a popup request through the Mtop data source and returns the response as LiveData. The
 * optional JSON params are flattened into a string map for PopupApi, and the raw body is decoded
 * as UTF-8 JSON and reduced to its "data" object.
 */
package com.taobao.global.detail.network

import androidx.lifecycle.LiveData
import app.detail.response.ApiResponse2
import com.alibaba.global.detail.GlobalProductDetail
import com.alibaba.global.detail.api.MtopDataSource
import com.google.gson.JsonObject
import mtopsdk.mtop.intf.Mtop

class MtopDxPopupSource(mtop: Mtop) : MtopDataSource(mtop) {

    fun getDxData(
        name: String,
        version: String,
        params: JsonObject?
    ): LiveData<ApiResponse2<JsonObject>> {

        val tbParams =
            GlobalProductDetail.toStringMap(params)
        return request(PopupApi(name, version, tbParams)) { data ->
            val json = GlobalProductDetail.gson.fromJson(String(data, Charsets.UTF_8), JsonObject::class.java)
            // Yields null when the body parses to null or has no "data" member.
            json?.getAsJsonObject("data")
        }
    }
}
