/*
 * Handles a login click. It first starts login or registration. Then, when the first argument
 * holds click data, it tracks the click with the page name and, if args contain an "spm" key, also
 * reports an spm click to TrackingService.
 */
package tracker.handler

import app.detail.track.ProductTracker
import app.flow.support.safeTake
import app.flow.track.FlowTracker
import app.pipeline.ActionContext
import g.r.f.q.w0.property.BaseProp
import app.tracking.page.service.TrackingService
import com.alibaba.fastjson.JSONObject
import com.taobao.global.login.LoginManager
import com.taobao.global.homepage.model.bean.ClickBean
import com.tmall.falsework.servicehub.ServiceHub

class LoginClickHandler : FlowTracker {
    companion object {
        val trackerId: Long = 10214001320114995L
    }

    override fun getStartTime(): Long {
        return trackerId
    }

    override fun handle(
        prop: BaseProp?,
        arr: Array<Any?>?,
        context: ActionContext?,
        pageName: String?
    ) {
        LoginManager.loginOrRegister(true)
        // Login is started even when arr is null; only the tracking is skipped.
        val bizData = arr ?: return
        val clickBean = bizData.safeTake<JSONObject>(0)?.toJavaObject(ClickBean::class.java)
        clickBean?.let {
            ProductTracker.trackWithPage(pageName, it.arg1, it.args)
            if (it.args != null && it.args.containsKey("spm")) {
                // Passes the "spm" value together with the full args map.
                ServiceHub.getService(TrackingService::class.java)
                    .trackSpmClick(it.args["spm"], it.args)
            }
        }
    }
}
