/*
 * Holds one parse result: floor lists for each screen region, the page's templates and its root
 * component.
 */
package app.data.parser

import app.cart.model.UltronFloorViewModel
import com.taobao.android.ultron.common.model.IDMComponent
import com.taobao.android.ultron.common.model.DynamicTemplate

/**
 * 渲染数据模型
 *
 * 头部、主体、尾部、弹层、按钮、内联楼层，组件模板集合、根组件；全量组件集合为前六者之和
 */
data class UltronData(
    val headerList: List<UltronFloorViewModel>,
    val bodyList: List<UltronFloorViewModel>,
    val footerList: List<UltronFloorViewModel>,
    val popoverList: List<UltronFloorViewModel>,
    val actionList: List<UltronFloorViewModel>,
    val inlineList: List<UltronFloorViewModel>,
    val templateList: List<DynamicTemplate>?,
    val rootComponent: IDMComponent
){

    /**
     * Builds a fresh list on every read, in header, body, footer, popover, action, inline order.
     * Templates and the root are left out, and adding to the returned list never changes these
     * fields.
     */
    val allComponents: MutableList<UltronFloorViewModel>
        get() {
            val list = mutableListOf<UltronFloorViewModel>()
            list.addAll(headerList)
            list.addAll(bodyList)
            list.addAll(footerList)
            list.addAll(popoverList)
            list.addAll(actionList)
            list.addAll(inlineList)
            return list
        }
}
