/*
 * Page-level container whose four floor lists may each be null, plus mutable visibility and
 * remind-me state.
 */
package g.c.h.c.page.pagedata

import app.common.item.Floor
import com.alibaba.global.detail.components.bottombar.RemindMeStateModel

/**
 * 页面数据, 按头部、主体、底部和全局分组的楼层列表
 */
data class PageData(
    val headerList: List<Floor>?,
    val bodyList: List<Floor>?,
    val footerList: List<Floor>?,
    val globalList: List<Floor>?
) {

    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore these two properties.
     */
    var visible = false
    var remindMeState: RemindMeStateModel? = null
}
