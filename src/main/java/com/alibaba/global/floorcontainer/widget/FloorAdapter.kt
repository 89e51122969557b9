/*
 * Feeds a list of Floor items to a RecyclerView and hands each item to the first registered
 * FloorViewBinder that claims it. getItemViewType maps an item's string viewTypeId to a sequential
 * int type and caches the claiming binder. onCreateViewHolder looks that int up to build the
 * holder, so a type must be resolved before a holder of that type can be created. Reading an item
 * near either end posts loadBefore or loadAfter to the main thread, and the first empty count
 * posts onEmpty. bindViewModel and createViewHolder let callers use the same binders outside a
 * RecyclerView.
 */
package com.alibaba.global.floorcontainer.widget

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.item.Floor
import app.databinding.AppLogger
import app.databinding.DebugConfig
import g.c.h.d.adapter.FallbackFloorBinder
import g.c.h.d.adapter.FloorViewBinder
import g.c.h.d.adapter.NetworkStateBinder

private const val TAG = "FloorAdapter"

class FloorAdapter(private val loadListener: FloorLoadListener?) :
    ListAdapter<Floor, FloorAdapter.FloorViewHolder>(Floor.DIFF_CALLBACK) {

    /**
     * Main-thread handler that defers listener callbacks, so they run after the current adapter
     * call has returned rather than inside it.
     */
    private val uiHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Ties an adapter-wide int view type to the binder that claimed it and to the sub-type that
     * binder returned; onCreateViewHolder passes that sub-type back to the binder.
     */
    protected class ViewTypeHolder(
        private val viewType: Int,
        private val subViewType: Int,
        private val delegate: FloorViewBinder<*>
    ) {

        fun getViewType(): Int = viewType
        fun getSubViewType(): Int = subViewType
        fun getDelegate(): FloorViewBinder<*> = delegate

        override fun hashCode(): Int = (viewType * 31 + subViewType) * 31 + delegate.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ViewTypeHolder) return false
            return viewType == other.viewType
                    && subViewType == other.subViewType
                    && delegate == other.delegate
        }

        override fun toString(): String =
            "ViewTypeHolder(viewType=$viewType, subViewType=$subViewType, delegate=$delegate)"
    }

    interface FloorLoadListener {
        fun loadBefore()
        fun loadAfter()
        fun onEmpty()
    }

    /**
     * Size of the most recently submitted list, with null counted as 0, used by getItem for the
     * near-end threshold. It is set before super.submitList, so it can differ from
     * super.getItemCount() while a diff is still pending.
     */
    private var dataSize = 0

    /**
     * Searched front to back, and addDelegate inserts at index 0, so the newest binder wins; after
     * init, NetworkStateBinder is checked before FallbackFloorBinder.
     */
    private val delegates = mutableListOf<FloorViewBinder<*>>()
    /**
     * Next int type to hand out: the first viewTypeId resolved gets 1, the next gets 2, and so on.
     */
    private var nextViewType: Int = 0x01
    /**
     * Keyed by Floor.viewTypeId, so each string goes through the binder search only once, the
     * first time it is seen.
     */
    private val viewTypeHolders = mutableMapOf<String, ViewTypeHolder>()
    /**
     * Reverse index by int type, read by onCreateViewHolder.
     */
    private val viewTypeHoldersByType = mutableMapOf<Int, ViewTypeHolder>()

    init {
        addDelegate(FallbackFloorBinder())
        addDelegate(NetworkStateBinder())
        if (DebugConfig.isEnabled()) {
            // In debug builds, logs every change notification together with the adapter's identity
            // hash in hex.
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    AppLogger.debug(TAG, "adapter: 0x${this@FloorAdapter.hashCode().toString(16)}, onChanged")
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    AppLogger.debug(TAG, "adapter: 0x${this@FloorAdapter.hashCode().toString(16)}, onItemRangeChanged, positionStart: $positionStart, itemCount: $itemCount")
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                    AppLogger.debug(TAG, "adapter: 0x${this@FloorAdapter.hashCode().toString(16)}, onItemRangeChanged, positionStart: $positionStart, itemCount: $itemCount, payload: $payload")
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    AppLogger.debug(TAG, "adapter: 0x${this@FloorAdapter.hashCode().toString(16)}, onItemRangeInserted, positionStart: $positionStart, itemCount: $itemCount")
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    AppLogger.debug(TAG, "adapter: 0x${this@FloorAdapter.hashCode().toString(16)}, onItemRangeMoved, fromPosition: $fromPosition, toPosition: $toPosition, itemCount: $itemCount")
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    AppLogger.debug(TAG, "adapter: 0x${this@FloorAdapter.hashCode().toString(16)}, onItemRangeRemoved, positionStart: $positionStart, itemCount: $itemCount")
                }
            })
        }
    }

    /**
     * Only getItemCount writes this, and once it is true it stays true, so onEmpty is posted at
     * most once for each adapter.
     */
    private var loadRequested = false

    override fun submitList(list: List<Floor>?) {
        dataSize = list?.size ?: 0
        if (DebugConfig.isEnabled()) {
            AppLogger.info(TAG, "adapter: 0x${this@FloorAdapter.hashCode().toString(16)}, submitList, 0x${list?.hashCode()?.toString(16)}, size: ${list?.size
                ?: 0}, content: ${list?.joinToString(", ")}")
        }
        super.submitList(list)
    }

    override fun getItemCount(): Int {
        val count = super.getItemCount()
        // With a null listener nothing is posted, loadRequested stays false, and this check
        // repeats on each call.
        if (count == 0 && !loadRequested) {
            // Notify the listener once that the list is empty
            loadRequested = loadListener != null
            if (loadRequested) {
                uiHandler.post(object : Runnable {
                    override fun run() {
                        loadListener?.onEmpty()
                    }
                })
            }
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        // Going through getItem also posts the near-end load tasks, so resolving a view type
        // counts as an access; a null item throws.
        val viewModel = getItem(position)
            ?: throw  RuntimeException("Invalid position: $position, itemCount: ${getItemCount()}")
        val viewType = viewModel.viewTypeId
        // On a cache miss, the first binder that returns a non-null sub-type claims this
        // viewTypeId. If no binder does, holder stays null and the throw below fires.
        val holderType = viewTypeHolders[viewType] ?: kotlin.run {
            var holder: ViewTypeHolder? = null
            for (delegate in delegates) {
                val viewType1 = delegate.getItemViewType(viewModel)
                if (viewType1 != null) {
                    holder = createViewTypeHolder(viewType, viewType1, delegate)
                    break
                }
            }
            holder
        }
        if (holderType != null) {
            return holderType.getViewType()
        } else {
            throw RuntimeException("getItemViewType, viewModel not handled: $viewModel")
        }
    }

    /**
     * Inserting at the front gives later registrations priority over earlier ones, including the
     * two added in init.
     */
    fun addDelegate(delegate: FloorViewBinder<*>) {
        delegates.add(0, delegate)
    }

    private fun createViewTypeHolder(type: String, subViewType: Int, delegate: FloorViewBinder<*>): ViewTypeHolder {
        // Post-increment: the holder gets the current value, for example 1, and the counter moves
        // on to 2.
        val viewType = nextViewType++
        val holder = ViewTypeHolder(viewType, subViewType, delegate)
        viewTypeHolders[type] = holder
        viewTypeHoldersByType[viewType] = holder
        return holder
    }

    override fun getItem(position: Int): Floor? {
        // Request more data when an item close to either end is accessed
        loadListener?.also {
            // With dataSize 10, positions 0 to 3 post loadBefore and positions 7 to 9 post
            // loadAfter; with dataSize 5, position 2 posts both. Every access posts a new task, so
            // one scroll can call the listener several times.
            if (position <= 3) {
                uiHandler.post(LoadBeforeTask(it))
            }
            if (position >= dataSize - 3) {
                uiHandler.post(LoadAfterTask(it))
            }
        }
        return super.getItem(position)
    }

    override fun onBindViewHolder(holder: FloorViewHolder, position: Int) {
        if (DebugConfig.isEnabled()) {
            AppLogger.debug(TAG, "adapter: 0x${this@FloorAdapter.hashCode().toString(16)}, onBindViewHolder, " +
                    "holder: 0x${holder.hashCode().toString(16)}, position: $position, viewModel: ${getItem(position)}")
        }
        // A holder whose delegate is null is left unbound.
        holder.delegate?.bindViewHolder(holder, getItem(position), position, null)
    }

    override fun onBindViewHolder(holder: FloorViewHolder, position: Int, payloads: MutableList<Any>) {
        if (DebugConfig.isEnabled()) {
            AppLogger.debug(TAG, "adapter: 0x${this@FloorAdapter.hashCode().toString(16)}, onBindViewHolder, " +
                    "holder: 0x${holder.hashCode().toString(16)}, position: $position, payloads: $payloads, viewModel: ${getItem(position)}")
        }
        holder.delegate?.bindViewHolder(holder, getItem(position), position, payloads)
    }

    /**
     * Binds a Floor into a holder outside RecyclerView's own flow, passing position -1 and no
     * payloads; a null holder or delegate does nothing except log.
     */
    fun bindViewModel(viewModel: Floor?, holder: FloorViewHolder?) {
        holder?.delegate?.bindViewHolder(holder, viewModel, -1, null)
        if (DebugConfig.isEnabled()) {
            AppLogger.debug(TAG, "adapter: 0x${this@FloorAdapter.hashCode().toString(16)}, bindViewHolder, " +
                    "holder: 0x${(holder?.hashCode() ?: 0).toString(16)}, viewModel: $viewModel")
        }
    }

    /**
     * Searches the binders in the same priority order as getItemViewType but skips the type cache.
     * It inserts the new itemView into parent at index and returns null when no binder claims the
     * item.
     */
    fun createViewHolder(viewModel: Floor, parent: ViewGroup, index: Int): FloorViewHolder? {
        for (delegate in delegates) {
            val viewType = delegate.getItemViewType(viewModel)
            if (viewType != null) {
                val holder = delegate.createViewHolder(parent, viewType)
                parent.addView(holder.itemView, index)
                if (DebugConfig.isEnabled()) {
                    AppLogger.debug(TAG, "adapter: 0x${this@FloorAdapter.hashCode().toString(16)}, createViewHolder, " +
                            "holder: 0x${holder.hashCode().toString(16)}, viewModel: $viewModel")
                }
                return holder
            }
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FloorViewHolder {
        // Depends on getItemViewType having registered this int type first; an unknown type
        // throws.
        val viewTypeHolder = viewTypeHoldersByType[viewType]
        if (viewTypeHolder != null) {
            val holder = viewTypeHolder.getDelegate()
                .createViewHolder(parent, viewTypeHolder.getSubViewType())
            if (DebugConfig.isEnabled()) {
                AppLogger.info(TAG, "adapter: 0x${this@FloorAdapter.hashCode().toString(16)}, onCreateViewHolder, holder: 0x${holder.hashCode().toString(16)}, viewType: $viewType")
                // Only in debug builds, each created holder logs its height on every layout
                // change.
                holder.itemView.addOnLayoutChangeListener(
                    LayoutChangeListener(holder, this, parent, viewType))
            }
            return holder
        } else {
            throw  RuntimeException("Invalid viewType: $viewType")
        }
    }

    /**
     * onVisibleChanged does nothing unless a subclass overrides it, and requireVisibleRect is only
     * stored here; onBindViewHolder reads delegate to do the binding.
     */
    abstract class FloorViewHolder(itemView: View, val requireVisibleRect: Boolean) : RecyclerView.ViewHolder(itemView) {
        var delegate: FloorViewBinder<FloorViewHolder>? = null
        open fun onVisibleChanged(visible: Boolean, rect: Rect?) {

        }
    }
}
