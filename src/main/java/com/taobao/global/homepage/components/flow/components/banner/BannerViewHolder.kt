/*
 * Shows a banner component as an auto-looping carousel and sends its analytics. initViews finds
 * the carousel, attaches the listener and sets the layout for each page, and renderItem hands the
 * component's data source to it. The carousel pauses and resumes from the adapter's auto-play
 * calls, and also from the owner's lifecycle events once setLifecycleOwner has registered the
 * holder. The nested listener sends a page event when the page or the current model changes, and
 * loads the image of each page as it is exposed. On a click it tracks the spm value, opens the
 * link and sends a properties event.
 */
package com.taobao.global.homepage.components.flow.components.banner

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import analytics.bridge.AnalyticsBridge
import app.homepage.util.ClickUriBuilder
import app.tracking.page.service.TrackingService
import banner.flow.BannerComponent
import com.taobao.global.homepage.components.flow.components.HomepageBaseViewHolder
import com.taobao.global.homepage.model.bean.ClickBean
import com.taobao.tmoversea.android.R
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.tmall.falsework.servicehub.ServiceHub
import com.tmall.falsework.ui.banner.widget.AutoLoopBanner
import com.tmall.falsework.ui.banner.widget.BannerModel
import app.image.options.ImageOptions

class BannerViewHolder(itemView: View) : HomepageBaseViewHolder<BannerComponent>(itemView) {
    /**
     * Assigned in initViews, which the base constructor calls, so it is set before any other
     * member of this holder runs.
     */
    private lateinit var autoLoopBanner: AutoLoopBanner

    override fun startAutoPlay() {
        autoLoopBanner!!.resume()
    }

    override fun stopAutoPlay() {
        autoLoopBanner!!.pause()
    }

    override fun initViews(itemView: View) {
        autoLoopBanner = itemView.findViewById(R.id.view_hp_top_banner_carousel)!!
        autoLoopBanner.setBannerListener(BannerEventListener())
        autoLoopBanner.setBannerItemLayout(R.layout.tbglobal_hp_widget_item_banner)
    }

    override fun renderItem(item: BannerComponent?) {
        // A null item still reaches the carousel, as a null data source, instead of skipping the
        // call.
        autoLoopBanner!!.setBannerData(item?.dataSource)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        autoLoopBanner!!.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        autoLoopBanner!!.resume()
    }

    private class BannerEventListener : AutoLoopBanner.BannerListener {
        override fun onPageChanged(i: Int, bannerModel: BannerModel?) {
            // Pages without exposure data send nothing; onCurrentModelChanged applies the same
            // rule and sends the same event.
            if (bannerModel?.exposureParam == null) {
                return
            }
            val exposureParam = bannerModel.exposureParam
            AnalyticsBridge.sendPageEvent("home-page", exposureParam.arg1, exposureParam.args)
        }

        override fun onPageScrolled2(i: Int, v: Float, i1: Int, i2: Int, bannerModel: BannerModel?, bannerModel1: BannerModel?) {
        }

        override fun onPageScrollStateChanged(i: Int) {
        }

        override fun onCurrentModelChanged(bannerModel: BannerModel?) {
            if (bannerModel?.exposureParam == null) {
                return
            }
            val exposureParam = bannerModel.exposureParam
            AnalyticsBridge.sendPageEvent("home-page", exposureParam.arg1, exposureParam.args)
        }

        override fun onItemExposed(model: BannerModel?, view: View?) {
            if (view == null) {
                return
            }
            val iv = view.findViewById<TUrlImageView>(R.id.iv_mall_banner)!!
            // The same placeholder is shown while the image loads and when it fails.
            iv.setPlaceHoldImageResId(R.drawable.hp_revamp_banner_placeholder)
            iv.setErrorImageResId(R.drawable.hp_revamp_banner_placeholder)
            val options = ImageOptions()
            options.setLoadMode(3)
            iv.setPhenixOptions(options)
            iv.setImageUrl(model?.bannerImg)
        }

        override fun onItemClick(bannerModel: BannerModel?, view: View?) {
            // When the model has no click parameters, the bean is passed on exactly as
            // constructed.
            val clickBean = ClickBean()
            if (bannerModel?.clickParam != null) {
                val clickParam = bannerModel.clickParam
                clickBean.arg1 = clickParam.arg1
                clickBean.args = clickParam.args
                // The whole args map is sent along with its spm value.
                if (clickParam.args != null && clickParam.args.containsKey("spm")) {
                    val trackingService: TrackingService = ServiceHub.getService(TrackingService::class.java)
                    trackingService.trackSpmClick(bannerModel.clickParam.args.get("spm"), bannerModel.clickParam.args)
                }
            }
            // Both the view and the model are force-unwrapped, so a click that delivers either as
            // null throws NullPointerException before any event is sent.
            ClickUriBuilder.handleClick(view!!.context, bannerModel!!.linkUrl, "https", clickBean)
            AnalyticsBridge.sendPropertiesEvent("home-page", clickBean.arg1, clickBean.args)
        }
    }
}
