/*
 * Snapshots the component through record when constructed; rollback restores that state, then asks
 * the SDK engine to refresh its data.
 */
package app.ultron.rollback

import com.alibaba.android.halo.base.HaloBaseSDK
import com.taobao.android.ultron.common.model.IDMComponent

/**
 * 使用组件的 record 和 rollback 方法，恢复组件状态
 */
class ComponentRollback(
    val component: IDMComponent?,
    val sdk: HaloBaseSDK?
) : Rollback {

    init {
        component?.record()
    }

    fun rollback() {
        component?.rollBack()
        sdk?.engine?.refreshData()
    }
}
