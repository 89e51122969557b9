/*
 * Feeds lists of FlowItemModel to a RecyclerView and diffs them on the given executor using
 * FlowItemModel.diffCallback. View types and holders come from holderFactory unless an interceptor
 * claims the view type first. Each bind runs every interceptor's onBeforeBind, then the holder's
 * own bind, then every onAfterBind, in list order. Holders receive the adapter's lifecycle owner
 * when they are created. They start and stop auto play as they attach and detach, and are told to
 * detach when recycled.
 */
package flowview.adapter

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import app.flow.model.ViewHolderFactory2
import app.log.Logger
import com.taobao.global.flowview.ui.base.BaseViewHolder
import java.util.concurrent.Executor

open class FlowItemAdapter(val lifecycleOwner: LifecycleOwner,
        ioExecutor: Executor) : ListAdapter<FlowItemModel, BaseViewHolder<*>>(AsyncDifferConfig.Builder<FlowItemModel>(FlowItemModel.diffCallback).setBackgroundThreadExecutor(ioExecutor).build()) {

    /**
     * Must be set before the list is shown. It is read unchecked, so a null value throws at
     * onCreateViewHolder, or at the first getItemViewType that no interceptor answers.
     */
    var holderFactory: ViewHolderFactory2? = null

    var interceptors: MutableList<ItemInterceptor> = mutableListOf()


    interface ItemInterceptor {


        // Returning null passes the decision to the next interceptor and finally to holderFactory.
        fun getViewType(item: FlowItemModel, position: Int): Int?

        fun onBeforeBind(holder: BaseViewHolder<*>, item: FlowItemModel, position: Int)

        fun onAfterBind(holder: BaseViewHolder<*>, item: FlowItemModel, position: Int)


    }


    override fun getItemViewType(position: Int): Int {
        // The first interceptor that returns a view type wins
        for (interceptor in interceptors) {
            val viewType = interceptor.getViewType(getItem(position), position)
            if (viewType != null) {
                return viewType
            }
        }
        return holderFactory!!.getViewType(getItem(position), position)
    }


    fun notifyAfterBind(holder: BaseViewHolder<*>, item: FlowItemModel, position: Int) {
        for (interceptor in interceptors) {
            interceptor.onAfterBind(holder, item, position)
        }
    }

    fun notifyBeforeBind(holder: BaseViewHolder<*>, item: FlowItemModel, position: Int) {
        for (interceptor in interceptors) {
            interceptor.onBeforeBind(holder, item, position)
        }
    }


    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // A failing bind is logged and swallowed, so one bad item does not stop the list. Its
        // holder stays as far as the bind got, and the after-bind hooks are skipped.
        try {
            notifyBeforeBind(holder, getItem(position), position)
            @Suppress("UNCHECKED_CAST")
            (holder as BaseViewHolder<FlowItemModel>).bindItem(getItem(position))
            notifyAfterBind(holder, getItem(position), position)
        } catch (e: Exception) {
            Logger.logFormat("FLOWVIEW", "BaseAdapter", "onBindViewHolder error,e=%s", e.toString())
        }
    }


    /**
     * Handles rebinds that carry payloads, such as those from computePayload. The same interceptor
     * hooks surround the holder's payload bind.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int, payloads: MutableList<Any>) {
        try {
            notifyBeforeBind(holder, getItem(position), position)
            @Suppress("UNCHECKED_CAST")
            (holder as BaseViewHolder<FlowItemModel>).bindItemWithPayloads(getItem(position), payloads)
            notifyAfterBind(holder, getItem(position), position)
        } catch (e: Exception) {
            Logger.log("FLOWVIEW", "BaseAdapter", "onBindViewHolder error,e=$e,posi=$position,item=" + getItem(position))
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return holderFactory!!.createViewHolder(viewType, parent).also { it.setLifecycleOwner(this.lifecycleOwner) }
    }


    override fun onViewAttachedToWindow(holder: BaseViewHolder<*>) {
        holder.startAutoPlay()
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<*>) {
        holder.stopAutoPlay()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: BaseViewHolder<*>) {
        holder.onDetach()
        super.onViewRecycled(holder)
    }


}
