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
    public override fun onEvent(prop: BaseProp?, params: Array<Any?>?, context: ActionContext?, action: String?) {
        // Stores the page tag on the container view, so handleEvent reads it back as the page
        // name.
        context?.getContainerView()?.tag = pageTag
        handleEvent(prop, params, context)
    }

    public override fun handleEvent(prop: BaseProp?, params: Array<Any?>?, context: ActionContext?) {
        super.handleEvent(prop, params, context)
        var data: ClickBean? = null
        if (params?.size ?: 0 >= 2) {
            if (params?.get(1) is JSONObject) {
                data = (params?.get(1) as JSONObject).toJavaObject(ClickBean::class.java)
            }
        }
        // Without a ClickBean, spm is sent as an empty string and args as null.
        var spm: String? = data?.args?.get("spm") ?: ""
        ServiceHub.getService(TrackingService::class.java).updateSpm(spm, data?.args)
        val pageName = context?.getContainerView()?.tag as? String
        // A missing or non-string tag falls back to the store home page name.
        AnalyticsBridge.sendPropertiesEvent(pageName ?: "store-home-page", data?.arg1, data?.args)
    }

    override fun getStartTime(): Long {
        return 38158852205L
    }
}
