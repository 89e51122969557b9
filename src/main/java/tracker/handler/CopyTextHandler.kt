/*
 * Handles a copy action whose arguments hold the text at index 0, an optional toast message at
 * index 1 and optional click data at index 2. It reports the click, places non-empty text on the
 * clipboard and then shows the message. A null text shows a failure toast instead.
 */
package tracker.handler

import android.content.ClipData
import android.content.ClipboardManager
import androidx.core.content.ContextCompat
import app.detail.track.ProductTracker
import app.flow.support.safeTake
import app.flow.track.FlowTracker
import app.pipeline.ActionContext
import g.r.f.q.w0.property.BaseProp
import app.ui.helper.ToastHelper
import com.alibaba.fastjson.JSONObject
import com.taobao.global.homepage.model.bean.ClickBean
import com.taobao.tmoversea.android.R

class CopyTextHandler : FlowTracker {
    companion object {
        val trackerId = 19599779579028L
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
        if (arr == null) return
        // Returns before any tracking or copying when the first element isn't a String.
        if (arr[0] !is String) {
            return
        }

        // 上报点击埋点
        arr.safeTake<JSONObject>(2)?.toJavaObject(
            ClickBean::class.java
        )?.let { bean ->
            ProductTracker.trackWithPage(pageName, bean.arg1, bean.args)
        }

        // 拿到要拷贝的文本和提示消息
        val copyText = arr.safeTake<String>(0)
        if (copyText != null) {
            // Empty text is not copied, shows no toast and shows no failure message.
            if (copyText.isNotEmpty()) {
                // context is required on this path; the !! throws when it is null.
                val androidContext = context!!.androidContext
                val cmb = ContextCompat.getSystemService(androidContext, ClipboardManager::class.java)

                // 将文本存入剪贴板
                val clipData = ClipData.newPlainText("Label", copyText)
                cmb?.setPrimaryClip(clipData)
                // The info toast appears only when index 1 holds a String.
                arr.safeTake<String>(1)?.let { message ->
                    ToastHelper.showInfo(
                        androidContext,
                        message
                    )
                }
            }
        } else {
            ToastHelper.showErrorRes(context!!.androidContext, R.string.tx_copy_failure_tips)
        }
    }
}
