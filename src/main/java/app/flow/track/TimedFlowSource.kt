package app.flow.track

import app.layout.tree.WidgetFactory

/**
 * @description: 带开始时间的数据源.
 */
interface TimedFlowSource {
    /**
     * 开始时间
     */
    val startTime: Long

    /**
     * 对应的 WidgetFactory
     */
    val renderer: WidgetFactory
}
