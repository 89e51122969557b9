/*
 * Contract for a plug-in that FlowManager attaches to its adapter: it supplies a view-holder
 * provider and interceptors once, then hears of every rebuilt list.
 */
package app.flow.manager

import app.flow.model.ViewTypeManager
import flowview.adapter.FlowItemAdapter
import flowview.adapter.FlowItemModel

/**
 * @description: 支持不同数据视图表现形式的注册器
 */
interface FlowViewSupport {
    fun attach(adapter: FlowItemAdapter)
    fun getAdapterPlugins(): List<FlowItemAdapter.ItemInterceptor>

    fun onModelsChanged(models: List<FlowItemModel>)

    fun getViewTypeProvider(): ViewTypeManager.ViewHolderProvider
}
