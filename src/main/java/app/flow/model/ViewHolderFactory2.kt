package app.flow.model

import android.view.ViewGroup
import com.taobao.global.flowview.ui.base.BaseViewHolder
import flowview.adapter.FlowItemModel

/**
 * Unlike ViewHolderProvider, createViewHolder here must always return a holder. ViewTypeManager
 * falls back to an empty one.
 */
interface ViewHolderFactory2 {

    /**
     * @param position - 位置
     * @param viewModel - 数据模型
     */
    fun getViewType(viewModel: FlowItemModel, position: Int): Int

    /**
     * @param viewType - 创建 ViewHolder 类型
     * @param parent - 父视图
     */
    fun createViewHolder(viewType: Int, parent: ViewGroup): BaseViewHolder<*>
}
