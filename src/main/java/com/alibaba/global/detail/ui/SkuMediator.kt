/*
 * Holds the detail Resource of the selected sku. It observes the selected sku id and, through
 * SkuSourceObserver, swaps which repository LiveData it follows.
 */
package com.alibaba.global.detail.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.common.resource.Resource
import com.alibaba.global.detail.components.data.DetailModel

/**
 * [SkuId] 订阅
 */
internal class SkuMediator(val viewModel: ProductDetailViewModel) : MediatorLiveData<Resource<DetailModel>>() {
    var source: LiveData<Resource<DetailModel>>? = null

    init {
        this.addSource(viewModel.selectedSkuIdDataOf(), SkuSourceObserver(this))
    }
}
