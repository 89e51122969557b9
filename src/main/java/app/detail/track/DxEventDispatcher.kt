/*
 * Routes an event by its type string. "asyncdx" shows a DxPopup and tracks the click if a
 * clickBean is given, while "h5", "weex" and any other type do nothing.
 */
package app.detail.track

import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.taobao.global.detail.components.dx.popup.DxPopup
import com.taobao.global.homepage.model.bean.ClickBean

object DxEventDispatcher {
    fun dispatchEvent(type: String, datas: Map<String, Any?>) {
        when (type) {
            "asyncdx" -> {
                // "activity" and "param" must be present with these types, or the casts throw,
                // while title and clickBean may be absent.
                val activity = datas["activity"] as AppCompatActivity
                val param = datas["param"] as JsonObject
                val title = datas["title"] as? String
                DxPopup.show(activity, param, title)
                val clickBean = datas["clickBean"] as? ClickBean
                if (clickBean != null) {
                    ProductTracker.track(clickBean.arg1, clickBean.args)
                }
            }
            "h5" -> {
            }
            "weex" -> {
            }
        }
    }
}
