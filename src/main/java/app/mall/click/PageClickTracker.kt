/*
 * Handles click events from flow items by decoding a ClickBean from the second parameter and
 * reporting its spm argument to the tracking service. It also sends a properties event under the
 * page name. That page name travels through the root view's tag, which handle sets before calling
 * execute.
 */
package app.mall.click

import app.flow.track.FlowTracker
import app.flow.track.TrackerEventHandler
import app.pipeline.ActionContext
import app.tracking.page.service.TrackingService
import analytics.bridge.AnalyticsBridge
import com.alibaba.fastjson.JSONObject
import com.taobao.global.homepage.model.bean.ClickBean
import com.tmall.falsework.servicehub.ServiceHub
import g.r.f.q.w0.property.BaseProp

class PageClickTracker(val pageTag :String?) : TrackerEventHandler(), FlowTracker {
    override fun handle(prop: BaseProp?, params: Array<Any?>?, context: ActionContext?, action: String?) {
        // Stores the page tag on the container view, so execute reads it back as the page
        // name.
        context?.getRootView()?.tag = pageTag
        execute(prop, params, context)
    }

    override fun execute(prop: BaseProp?, params: Array<Any?>?, context: ActionContext?) {
        super.execute(prop, params, context)
        var data: ClickBean? = null
        // The comparison applies to the elvis result, so null params count as size 0 and the
        // payload is read only when at least two params arrive.
        if (params?.size ?: 0 >= 2) {
            if (params?.get(1) is JSONObject) {
                data = (params?.get(1) as JSONObject).toJavaObject(ClickBean::class.java)
            }
        }
        // A missing spm is reported as an empty string.
        var spm: String? = data?.args?.get("spm") ?: ""
        ServiceHub.getService(TrackingService::class.java).trackSpmClick(spm, data?.args)
        val pageName = context?.getRootView()?.tag as? String
        // When no tag was set on the root view, the event falls back to the default store home
        // page name.
        AnalyticsBridge.sendPropertiesEvent(pageName ?: "store-home-page", data?.arg1, data?.args)
    }

    override fun getStartTime(): Long {
        return 38158852205L
    }
}
