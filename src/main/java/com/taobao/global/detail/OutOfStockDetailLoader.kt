/*
 * Fills a detail task's live data with a response parsed from a bundled JSON asset. It returns
 * without posting when the live data, context, asset bytes or params are missing.
 */
package com.taobao.global.detail

import app.detail.response.ApiResponse2
import app.detail.DetailTask
import com.alibaba.global.detail.data.DetailDataParser
import com.taobao.global.detail.utils.AssetsUtil

suspend fun loadOutOfStockDetail(task: DetailTask) {
    val liveData = task.liveData ?: return
    val context = liveData.dataSource?.context ?: return
    val bytes = AssetsUtil.readAssetBlock(context, "pdp_out_of_stock.json")
    if (bytes != null) {
        // postValue allows posting from a background coroutine, and the return inside the argument
        // exits before posting when params are null.
        liveData.postValue(
            ApiResponse2.create(
                DetailDataParser.parseData(bytes, liveData.params ?: return)
            )
        )
    }
}
