/*
 * Supplies the recommendation section of the detail page. The provider keeps one
 * RecommendFragment, built lazily with a fixed pdp config, and one recycler view created by it,
 * and hands both to every holder it makes. Binding a holder pushes the model's params into the
 * fragment, then asks it to load cached results and mark an update as pending. Lifecycle events
 * and visibility changes on the holder are forwarded to the fragment.
 */
package com.taobao.global.detail.components.recommend

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.global.detail.components.recommend.RecommendDataModel
import com.alibaba.global.detail.ui.ViewHolderFactory
import app.detail.recommend.RecommendViewModel
import app.detail.adapter.ViewHolderCreator
import app.recommend.RecommendConfig
import app.recommend.RecommendFragment

class RecommendProvider : ViewHolderCreator<RecommendProvider.Holder> {
    /**
     * Set when the first view is created and reused afterwards, so the holders from this provider
     * share one view.
     */
    var cachedView: View? = null

    class Holder(val rcmdModule: RecommendFragment, itemView: View) : ViewHolderFactory.Holder<RecommendViewModel>(itemView, true), LifecycleObserver {
        override fun bindViewModel(model: RecommendViewModel?) {
            itemView.visibility = View.VISIBLE
            // The params are empty when the model, data or bizData is missing. Data of another
            // non-null type fails the cast and throws.
            rcmdModule.putTppParams((model?.data as RecommendDataModel?)?.bizData?.params ?: emptyMap())
            // The new params are in place before the cache load and the pending-update mark.
            rcmdModule.loadCache()
            rcmdModule.markPendingUpdate()
        }

        /**
         * These forward lifecycle events to the fragment only once the holder is registered as an
         * observer of a lifecycle.
         */
        @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
        fun onResume() {
            rcmdModule.resume()
        }

        @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            rcmdModule.pause()
        }

        @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            rcmdModule.destroy()
        }

        override fun onVisibleChanged(visible: Boolean, offSet: Rect?) {
            // A null offset is treated like not visible, and the offsets reset to 0, 0.
            if (visible && offSet != null) {
                rcmdModule.setOffset(offSet.top, offSet.bottom)
            } else {
                rcmdModule.setOffset(0, 0)
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): Holder {
        val module = rcmdModule
        // Reuse the cached recommend list, detaching it from its previous parent first
        var view = cachedView
        if (view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
        if (view == null) {
            // The parent's context is cast to Activity, so a non-Activity context throws here.
            view = rcmdModule.createRecyclerView((parent.context as Activity), parent).also { view ->
                view.layoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                cachedView = view
            }
        }
        return Holder(module, view)
    }

    /**
     * Created on first access. initTracker runs just once, before the fragment is built and
     * configured.
     */
    val rcmdModule: RecommendFragment by lazy {
        RecommendFragment.initTracker()
        
        RecommendFragment("detail").also { fragment: RecommendFragment ->
            fragment.setRecommendConfig(RecommendConfig(RecommendConfig.Builder().apply {
                setApiName("pdp")
                setApiVersion("a2w01")
                setScene("pdp")
            }))
        }
    }
}
