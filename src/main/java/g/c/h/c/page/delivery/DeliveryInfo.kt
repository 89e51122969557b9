/*
 * Turns one optional delivery item into display fields. The title passes through as is, while the
 * subtitle and both right-side texts go through toHtmlText. A null item leaves every field null.
 */
package g.c.h.c.page.delivery

import androidx.lifecycle.ViewModel
import app.util.toHtmlText
import com.alibaba.global.detail.components.delivery.DeliveryDataModel

open class DeliveryInfo(
    item: DeliveryDataModel.DeliveryItem?
) : ViewModel() {
    init {
        item?.image // 图标, 读取后未保存
    }
    val title: CharSequence? = item?.title // 标题
    init {
        item?.content?.let { it.toHtmlText() } // 物流信息（首行）, 转换后未保存
    }
    val subtitle = item?.subtitle?.let { it.toHtmlText() } // 物流信息（次行）
    val rightText = item?.rightText?.let { it.toHtmlText() } // 右侧文案
    val subRightText = item?.subRightText?.let { it.toHtmlText() } // 右侧文案子
    init {
        item?.rightImage // 右侧图标, 读取后未保存
    }
}
