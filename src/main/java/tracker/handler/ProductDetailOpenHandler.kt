/*
 * Forwards an action to DxEventDispatcher. It reads a key and a title at indices 0 and 1 and a
 * parameter object at index 2, converts the parameters from fastjson to Gson, then dispatches them
 * under the key along with optional click data and the activity passed in at construction.
 */
package tracker.handler

import app.detail.track.DxEventDispatcher
import app.detail.track.JsonUtil
import app.flow.support.safeTake
import app.flow.track.FlowTracker
import app.pipeline.ActionContext
import g.r.f.q.w0.property.BaseProp
import com.alibaba.fastjson.JSONObject
import com.taobao.global.detail.ui.TmgProductDetailActivity
import com.taobao.global.homepage.model.bean.ClickBean

class ProductDetailOpenHandler(private val activity: TmgProductDetailActivity) : FlowTracker {
    override fun getStartTime(): Long {
        return -6870646124120472294
    }

    override fun handle(
        prop: BaseProp?,
        arr: Array<Any?>?,
        context: ActionContext?,
        pageName: String?
    ) {
        if (arr == null) return
        val key = arr.safeTake<String>(0)
        val title = arr.safeTake<String>(1)
        // convert action param to gson bean
        val fastParam = arr.safeTake<JSONObject>(2)
        val param = fastParam?.let { JsonUtil.fastJsonToGson(it) }
        // param check
        if (key == null || title == null || param == null) {
            return
        }

        // Index 3 is optional, and the map then carries a null clickBean.
        val clickBean = arr.safeTake<JSONObject>(3)?.toJavaObject(ClickBean::class.java)
        DxEventDispatcher.dispatchEvent(
            key, mapOf(
                "title" to title,
                "param" to param,
                "clickBean" to clickBean,
                "activity" to this.activity
            )
        )
    }
}
