/*
 * Sends an exposure event: when the first argument is a JSONObject, it is converted to an
 * ExposureBean whose arg1 and args go to ProductTracker along with the page name.
 */
package tracker.handler

import app.detail.track.ProductTracker
import app.flow.support.safeTake
import app.flow.track.FlowTracker
import app.pipeline.ActionContext
import g.r.f.q.w0.property.BaseProp
import com.alibaba.fastjson.JSONObject
import com.taobao.global.homepage.model.bean.ExposureBean

/**
 * 曝光埋点处理
 */
class ExposureHandler : FlowTracker {
    override fun getStartTime(): Long {
        return 19599206322102
    }

    override fun handle(
        prop: BaseProp?,
        arr: Array<Any?>?,
        context: ActionContext?,
        pageName: String?
    ) {
        val info = arr?.safeTake<JSONObject>(0)
        info?.let { json ->
            val exposureBean = json.toJavaObject(ExposureBean::class.java)
            // Nothing is sent when the conversion gives null or the first argument is missing.
            if (exposureBean != null) {
                ProductTracker.sendWithPage(pageName, exposureBean.arg1, exposureBean.args)
            }
        }
    }
}
