/*
 * A flow item for the recommendation list, with a factory that inflates the recommend container
 * layout into a RecommendListViewHolder. The item holds an optional RecommendFragment reference
 * set through setHolder. It keeps no other content, so diffing treats every instance as the same
 * item.
 */
package recommend.flow

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.flow.viewtype.ViewTypeRegistry
import app.recommend.RecommendFragment
import com.taobao.global.flowview.ui.base.BaseViewHolder
import com.taobao.global.homepage.components.flow.components.recommend.RecommendListViewHolder
import com.taobao.tmoversea.android.R
import flowview.adapter.FlowItemModel
import kotlin.reflect.KClass

class RecommendComponent : FlowItemModel {
    private var holder: RecommendFragment? = null

    /**
     * Always returns the shared no-change payload, whatever newItem is.
     */
    override fun computePayload(newItem: FlowItemModel): Any? {
        return FlowItemModel.noChangePayload
    }

    override fun isContentTheSame(newItem: FlowItemModel) = newItem is RecommendComponent

    fun attachFragment(fragment: Fragment?) {
        // no-op
    }

    /**
     * Any other flow item, of any type, counts as the same item here; only isContentTheSame checks
     * the type.
     */
    override fun isSameItem(other: FlowItemModel): Boolean {
        return true
    }

    fun getHolder(): RecommendFragment? {
        return holder
    }

    fun setHolder(holder: RecommendFragment?) {
        this.holder = holder
    }

    companion object {
        val factory: ViewTypeRegistry.ViewHolderCreator = object : ViewTypeRegistry.ViewHolderCreator {
                override fun getViewModelType(): KClass<*> = RecommendComponent::class

                override fun create(parent: ViewGroup): BaseViewHolder<*> {
                    return RecommendListViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.tw_homepage_recommend_container,
                                     parent,
                                     false))
                }

            }
    }
}
