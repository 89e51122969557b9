/*
 * On each sku id it asks the repository for that sku's floor data. If that LiveData differs from
 * the current source, it removes the old source and subscribes to the new one.
 */
package com.alibaba.global.detail.ui

import androidx.lifecycle.Observer

/**
 * SKU 切换 mediator ，当接收到 SkuId 时，会将新的 SkuData 订阅进来
 */
internal class SkuSourceObserver(val mediator: SkuMediator) : Observer<String?> {
    override fun onChanged(t: String?) {
        // 订阅新的 skuId SkuData
        val data = mediator.viewModel.repositoryOf().loadFloor(t!!, mediator.viewModel.floorVmFactory2)
        if (data != mediator.source) {
            mediator.source?.let { mediator.removeSource(it) }
            mediator.addSource(data, SkuResultObserver(this, data))
            mediator.source = data
        }
    }
}
