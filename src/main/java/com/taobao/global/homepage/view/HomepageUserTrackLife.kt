/*
 * Observes a homepage fragment's lifecycle and reports its page visits to the tracking service on
 * resume and pause. On pause, shouldTrack decides whether the disappearance counts. When it does
 * not, the page is rebound under an ignore name and its page name is cleared before the pause is
 * reported. Destroy drops the fragment, after which every callback does nothing.
 */
package com.taobao.global.homepage.view

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import analytics.bridge.AnalyticsBridge
import app.homepage.util.spm.SpmUtil
import app.maintab.tab.TabContent
import app.splash.link.HomeUrlChecker
import app.splash.link.LinkSource
import app.tracking.page.service.TrackingService
import com.taobao.orange.OrangeConfig
import com.tmall.falsework.servicehub.ServiceHub

class HomepageUserTrackLife(private var fragment: Fragment?, private val pageName: String) :
    LifecycleObserver {

    /**
     * Remote config can force tracking. Otherwise a selectable tab host suppresses it, and the
     * link source name decides: an empty name or a home URL tracks, anything else does not. A null
     * or detached fragment tracks by default.
     */
    fun shouldTrack(): Boolean {
        val alwaysTrack = OrangeConfig.getInstance()
            .getConfig("homepage-android", ALWAYS_TRACK_CONFIG_KEY, "false")
        // toBoolean accepts only "true", ignoring case, so any other config value falls through to
        // the checks below.
        if (alwaysTrack != null && alwaysTrack.toBoolean()) {
            return true
        }
        fragment?.let {
            if (it.activity != null) {
                if (it.activity is TabContent) {
                    if ((it.activity as TabContent).isSelectable) {
                        return false
                    }
                }
                val linkSource = ServiceHub
                    .getService(LinkSource::class.java)
                    .name
                if (TextUtils.isEmpty(linkSource)) {
                    return true
                }
                if (HomeUrlChecker.isHomeUrl(linkSource)) {
                    return true
                }
                return false
            }
        }
        return true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        fragment?.let {
            val shouldTrack = shouldTrack()
            AnalyticsBridge.sendEventWithProperty(
                null,
                "homepage_disappear",
                "track",
                if (shouldTrack) "1" else "0"
            )
            // The ignore rebinding happens before the pause report below, which runs whether or
            // not the page is tracked.
            if (!shouldTrack) {
                ServiceHub.getService(TrackingService::class.java).bindPageName(fragment,
                    pageName + "_ignore"
                )
                //首页消失spm设置为空
                ServiceHub.getService(TrackingService::class.java).setPageName(fragment, "")
            }
            ServiceHub.getService(TrackingService::class.java).onFragmentPause(fragment!!)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        fragment?.let {
            ServiceHub.getService(TrackingService::class.java).trackFragmentResume(fragment!!, pageName,
                SpmUtil.getPageSpm()
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        fragment = null
    }

    companion object {
        private const val ALWAYS_TRACK_CONFIG_KEY = "always_track_homepage"
    }
}
