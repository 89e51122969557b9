package com.taobao.global.detail.components.pricemask

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.alibaba.global.detail.components.data.CurrencyModel
import com.alibaba.global.detail.components.pricemask.PriceMaskDataModel
import com.alibaba.global.detail.components.pricemask.PriceMaskViewModel

class TmgPriceMaskViewModel constructor(initData: PriceMaskDataModel, currency: LiveData<CurrencyModel>) : PriceMaskViewModel(initData) {
    /**
     * Follows the shared currency; emits null whenever the currency or its sign is null.
     */
    val currencySign: LiveData<String> = Transformations.map(currency) { it?.sign }
}
