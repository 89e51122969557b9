package ultron.floor.delegate

import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import app.floor.container.core.adapter.FloorAdapter.BaseFloorViewHolder
import com.alibaba.fastjson.JSONObject
import app.pipeline.b0
import app.pipeline.c0
import g.r.f.q.g1.y.b_2
import app.pipeline.m0

abstract class BaseFloorDelegate(
    val rootView: c0,
    protected val engineRouter: m0,
    attached: Boolean = false
) :
    BaseFloorViewHolder(rootView, attached) {

    /**
     * The last state passed on, so s and t are called only on changes.
     */
    private var visible = false

    /**
     * The listener is registered only when h() returns non-null; otherwise updateAppear runs only
     * when a subclass calls it.
     */
    init {
        engineRouter.h()?.run {
            A(rootView, object : c0.a_2 {

                override fun c() {
                    updateAppear(attached = true)
                }

                override fun e() {
                    updateAppear(attached = false)
                }

                override fun k(changedView: View, visibility: Int) {
                    updateAppear(visibility = visibility)
                }


                override fun l(windowVisibility: Int) {
                    updateAppear(windowVisibility = windowVisibility)
                }
            })
        }
    }

    protected open fun renderTemplate(data: JSONObject?): b0<c0> {
        return engineRouter.m(
            itemView.context,
            data,
            rootView,
            b_2.f(),
            b_2.e(),
            null
        )
        .apply {
            // A render error is only logged; the result is still returned to the caller.
            if (b()) {
                Log.e("PelriToAdapterDelegate", "Render error: ${a()}")
            }
        }
    }

    protected open fun updateAppear(
        visibility: Int? = null,
        windowVisibility: Int? = null,
        attached: Boolean? = null
    ) {
        // Each callback supplies one changed value and the rest are read from rootView. All three
        // must hold, so attaching while visibility is GONE still gives false.
        val visible = (visibility ?: rootView.visibility) == View.VISIBLE
                && (windowVisibility ?: rootView.windowVisibility) == View.VISIBLE
                && (attached ?: ViewCompat.isAttachedToWindow(rootView))
        setVisible(visible)
    }

    protected open fun setVisible(visible: Boolean) {
        // Repeated callbacks with the same state call neither s nor t again.
        if (visible != this.visible) {
            if (visible) {
                engineRouter.h()?.s(rootView)
            } else {
                engineRouter.h()?.t(rootView)
            }
            this.visible = visible
        }
    }
}
