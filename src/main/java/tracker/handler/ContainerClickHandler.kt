/*
 * Handles a container click: it clears every child view of the given container and, when the first
 * argument converts to a ClickBean, reports its arg1 and args through ProductTracker.
 */
package tracker.handler

import android.view.ViewGroup
import app.detail.track.ProductTracker
import app.flow.support.safeTake
import app.flow.track.FlowTracker
import app.pipeline.ActionContext
import g.r.f.q.w0.property.BaseProp
import com.alibaba.fastjson.JSONObject
import com.taobao.global.homepage.model.bean.ClickBean

class ContainerClickHandler(private val container: ViewGroup) : FlowTracker {
    override fun getStartTime(): Long {
        return 8489262120978649351
    }

    override fun handle(
        prop: BaseProp?,
        arr: Array<Any?>?,
        context: ActionContext?,
        pageName: String?
    ) {
        // A missing or non-JSONObject first argument yields null, but the views are still removed.
        val clickBean = (arr?.safeTake<Any>(0) as? JSONObject)?.toJavaObject(ClickBean::class.java)
        container.removeAllViews()
        if (clickBean != null) {
            ProductTracker.track(clickBean.arg1, clickBean.args)
        }
    }
}
