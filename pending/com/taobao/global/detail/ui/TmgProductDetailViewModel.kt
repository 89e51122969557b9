/*
 * Extends the shared product detail view model by adding this module's component view model
 * factories to the factory manager. The superclass registers its own factories first. Several of
 * the added factories receive the same wish-list, remind-me and currency LiveData from the base
 * class, so the view models they build observe one shared state.
 */
package com.taobao.global.detail.ui

import android.app.Application

import com.alibaba.global.detail.repo.ProductDetailRepository
import com.alibaba.global.detail.ui.ProductDetailViewModel
import com.alibaba.global.detail.ui.ViewModelFactoryManager
import com.taobao.global.detail.components.bottombar.BottomBarViewModelFactory
import com.taobao.global.detail.components.common.CommonViewModelFactory
import com.taobao.global.detail.components.divider.DividerViewModelFactory
import com.taobao.global.detail.components.price.PriceViewModelFactory
import com.taobao.global.detail.components.pricemask.PriceMaskViewModelFactory
import com.taobao.global.detail.components.titleatmosphere.TitleAtmosphereViewModelFactory

class TmgProductDetailViewModel constructor(application: Application, repository: ProductDetailRepository) : ProductDetailViewModel(application, repository) {
    override fun registerViewModelFactory(factory: ViewModelFactoryManager) {
        // The superclass registrations must run before these six, which follow in the listed
        // order.
        super.registerViewModelFactory(factory)
        factory.register(CommonViewModelFactory(getApplication()))
        // wishListState and currency are inherited rather than created here, so every factory that
        // takes them gets the same instances.
        factory.register(PriceViewModelFactory(wishListState, currency, getApplication()))
        factory.register(BottomBarViewModelFactory(wishListState, remindMeState, getApplication()))
        factory.register(DividerViewModelFactory())
        factory.register(TitleAtmosphereViewModelFactory(wishListState, getApplication()))
        factory.register(PriceMaskViewModelFactory(currency))
    }
}
