/*
 * Connects a RecyclerView to a FlowItemAdapter and keeps the adapter's list in step with an
 * optional head model, an observed body list and an optional tail model. Construction makes the
 * view-type manager the adapter's holder factory and attaches the adapter to the view. It then
 * lets each support register its view-holder provider and adapter interceptors. Any change to
 * head, tail or the observed LiveData rebuilds one combined list, shows it to every support and
 * submits it to the adapter. The three parts are kept as fields, so each kind of update rebuilds
 * with the current value of the others.
 */
package app.flow.manager

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.flow.model.ViewTypeManager
import flowview.adapter.FlowItemAdapter
import flowview.adapter.FlowItemModel

/**
 * @description: 完成 ViewHolder 的注册和 ViewModel 列表和 RecyclerView 视图的关联
 */
class FlowManager(
    private val recyclerView: RecyclerView, private val baseAdapter: FlowItemAdapter,
    private val flowViewSupport: List<FlowViewSupport>,
    private val adapterPlugins: MutableList<FlowItemAdapter.ItemInterceptor>
) {
    private val viewTypes = ViewTypeManager()
    private var headModel: FlowItemModel? = null
    private var tailModel: FlowItemModel? = null
    /**
     * Last list delivered by observeModels; it stays null until the first emission, so calling
     * setHeadAndTail before then shows only the head and the tail.
     */
    private var models:List<FlowItemModel>?=null
    fun setHeadAndTail(headModel: FlowItemModel?, tailModel: FlowItemModel?) {
        this.headModel = headModel
        this.tailModel = tailModel
        refreshItems(headModel, tailModel, models)
    }

    /**
     * Runs after the fields above are initialised, so viewTypes already exists when it is handed
     * to the adapter; supports are registered only after the adapter is set on the view.
     */
    init {
        baseAdapter.holderFactory = viewTypes
        recyclerView.adapter = baseAdapter
        initSupports()
    }

    /**
     * Called from init; calling it again would attach every support a second time and append its
     * plugins to adapterPlugins again. adapterPlugins is the caller's own list, mutated in place
     * and then set as the adapter's interceptors.
     */
    fun initSupports() {
        for (support in flowViewSupport) {
            support.attach(baseAdapter)
            viewTypes.registerProvider(support.getViewTypeProvider())
            adapterPlugins.addAll(support.getAdapterPlugins())
        }
        //设置各种插件
        baseAdapter.interceptors = adapterPlugins

    }

    /**
     * 观察数据模型的是，自动进行刷新
     */
    fun observeModels(lifecycleOwner: LifecycleOwner, listLiveData: LiveData<List<FlowItemModel>>) {
        // Stores the list before rebuilding, so a later setHeadAndTail reuses it.
        listLiveData.observe(lifecycleOwner, Observer {
            this.models=it
            refreshItems(headModel, tailModel, it)
        })
    }

    private fun refreshItems(
        headModel: FlowItemModel?, tailModel: FlowItemModel?, it: List<FlowItemModel>?
    ) {
        // The two extra slots are for head and tail: 10 items plus both give 12 entries, in the
        // order head, items, tail. A null list gives an initial capacity of 2.
        val models = ArrayList<FlowItemModel>((it?.size ?: 0) + 2)
        headModel?.apply {
            models.add(0, this)
        }
        it?.apply {
            models.addAll(this)
        }
        tailModel?.apply {
            models.add(this)
        }

        // Supports see the full combined list, head and tail included, before the adapter receives
        // it.
        flowViewSupport.forEach {
            it.onModelsChanged(models)
        }
        // The callback runs after the list is committed. It scrolls to 0 only when position 0 is
        // the first completely visible item, so a list viewed from the top stays at the top. A
        // list scrolled elsewhere, or one with a layout manager that is not a LinearLayoutManager,
        // is left alone.
        baseAdapter.submitList(models) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val firstComplete = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (firstComplete == 0) {
                    layoutManager.scrollToPosition(0)
                }

            }

        }
    }

}
