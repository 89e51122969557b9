/*
 * Shows an auto-looping banner carousel and reports what it shows and what is clicked. initViews
 * must run before any other member, because it sets the lateinit banner and its listener. bindData
 * hands over the provider. Playback is paused and resumed from the holder's auto-play hooks and
 * from lifecycle pause and resume. The nested listener loads each exposed item's image, sends page
 * events on model and page changes, and on click sends tracking and opens the banner's link.
 */
package com.taobao.global.mall.components.flowcomponents

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import com.taobao.global.flowview.ui.base.BaseViewHolder
import com.taobao.tmoversea.android.R
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.tmall.falsework.servicehub.ServiceHub
import com.tmall.falsework.ui.banner.widget.AutoLoopBanner
import com.tmall.falsework.ui.banner.widget.BannerModel
import com.taobao.global.homepage.model.bean.ClickBean
import androidx.lifecycle.OnLifecycleEvent
import analytics.bridge.AnalyticsBridge
import app.mall.banner.BannerSliderComponent
import app.mall.navigation.ClickNavigator
import app.tracking.page.service.TrackingService
import app.image.options.ImageOptions

class BannerListViewHolder(itemView: View) : BaseViewHolder<BannerSliderComponent>(itemView) {
    lateinit var autoLoopBanner: AutoLoopBanner

    override fun initViews(itemView: View) {
        // The !! throws here if the layout lacks the carousel view. Every later call relies on
        // this field being set.
        autoLoopBanner = itemView.findViewById(R.id.view_mall_top_banner_carousel)!!
        autoLoopBanner.setBannerListener(BannerListener())
        autoLoopBanner.setBannerItemLayout(R.layout.tbglobal_mall_widget_item_banner)
    }

    /**
     * A null component passes a null provider straight to the banner.
     */
    override fun bindData(data: BannerSliderComponent?) {
        autoLoopBanner.setBannerData(data?.bannerProvider)
    }

    override fun startAutoPlay() {
        autoLoopBanner.resume()
    }

    override fun stopAutoPlay() {
        autoLoopBanner.pause()
    }

    /**
     * These annotated methods run only if the holder is registered as an observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        autoLoopBanner.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        autoLoopBanner.resume()
    }

    class BannerListener : AutoLoopBanner.BannerListener {
        override fun onItemExposed(bannerModel: BannerModel?, bannerItemView: View?) {
            // Tagging the item view with its model lets later code read the model back from the
            // view.
            bannerItemView?.tag = bannerModel

            val imageView = bannerItemView?.findViewById<TUrlImageView>(R.id.iv_mall_banner)
            // The placeholder and error images are the same drawable, so a failed load looks like
            // a pending one.
            imageView?.setPlaceHoldImageResId(R.drawable.mall_banner_placeholder)
            imageView?.setErrorImageResId(R.drawable.mall_banner_placeholder)
            val options = ImageOptions()
            options.setLoadMode(3)
            imageView?.setPhenixOptions(options)
            imageView?.setImageUrl(bannerModel!!.bannerImg)
        }

        /**
         * Both this and onPageChanged send the same page event built from exposureParam. Nothing
         * is sent when the model or its exposureParam is null.
         */
        override fun onCurrentModelChanged(bannerModel: BannerModel?) {
            bannerModel?.exposureParam?.let {
                AnalyticsBridge.sendPageEvent("store-home-page", it.arg1, it.args)
            }
        }


        override fun onPageChanged(position: Int, bannerModel: BannerModel?) {
            bannerModel?.exposureParam?.let {
                AnalyticsBridge.sendPageEvent("store-home-page", it.arg1, it.args)
            }
        }

        override fun onPageScrolled2(
            oldPositionEven: Int,
            offsetPercent: Float,
            oldPositionOdd: Int,
            offsetPixels: Int,
            oldModel: BannerModel?,
            model: BannerModel?
        ) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onItemClick(bannerModel: BannerModel?, bannerItemView: View?) {
            // arg1 and args are copied into the ClickBean that travels with navigation. An spm
            // click is tracked only when args has an "spm" key.
            val clickBean = ClickBean().apply {
                bannerModel?.clickParam?.let {
                    this.arg1 = it.arg1
                    this.args = it.args
                    if (it.args?.containsKey("spm") == true) {
                        ServiceHub.getService(TrackingService::class.java)
                            .trackSpmClick(it.args["spm"], it.args)
                    }
                }
            }
            bannerModel?.clickParam?.let {
                // arg1 and the properties both come from clickParam.
                AnalyticsBridge.sendPropertiesEvent(
                    "store-home-page",
                    it.arg1,
                    it.args
                )
            }
            // Navigation runs whether or not clickParam was present. It uses the item view's
            // context, the model's linkUrl and "https".
            val context: Context = bannerItemView!!.context
            ClickNavigator.navigate(
                context,
                bannerModel!!.linkUrl,
                "https",
                clickBean
            )
        }
    }
}
