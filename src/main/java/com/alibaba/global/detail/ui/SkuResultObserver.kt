package com.alibaba.global.detail.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.common.resource.NetworkState
import app.common.resource.Resource
import com.alibaba.global.detail.components.data.DetailModel

/**
 * Sku 切换订阅
 */
internal class SkuResultObserver(private val sourceObserver: SkuSourceObserver, data: LiveData<Resource<DetailModel>>) : Observer<Resource<DetailModel>?> {
        override fun onChanged(b: Resource<DetailModel>?) {
            val mediator = sourceObserver.mediator
            val state = b?.state
            // On the loading or an error state the previous model is kept, so the page keeps its
            // content while the state changes.
            val result = if (state == NetworkState.FACTORY.loading || state?.isError == true) {
                Resource(state, mediator.value?.data)
            } else {
                // A null resource has a null state and passes through, clearing the value.
                b
            }
            mediator.value = result
        }
    }
