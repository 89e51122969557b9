/*
 * Adapts a Kotlin lambda to HpSwipeRefreshLayout.OnRefreshListener, and onRefresh just invokes the
 * lambda.
 */
package app.home.refresh

import com.taobao.global.homepage.widget.HpSwipeRefreshLayout

/**
 * Kotlin SAM适配器：包装Lambda为OnRefreshListener
 */
class RefreshCallback(private val listener:() -> Unit) : HpSwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        listener()
    }
}
