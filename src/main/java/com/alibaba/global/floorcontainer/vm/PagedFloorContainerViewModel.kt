/*
 * Presents a paged floor source as a single list. A mediator rebuilds that list whenever the
 * before state, the body or the after state changes. While a side is loading or has failed, a
 * loading floor is placed at that end. Those floors' callbacks and the setHasBefore/setHasAfter
 * overrides request the next page through the source. A new request is skipped while one is
 * already loading.
 */
package com.alibaba.global.floorcontainer.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.databinding.source.PagedDataSource
import app.common.item.Floor
import app.common.item.FloorSourceWrapper
import app.common.item.LoadMoreFloorSource
import app.common.item.LoadingFloor
import app.common.resource.NetworkState

open class PagedFloorContainerViewModel(
        override val source: PagedDataSource<List<Floor>>
) : FloorSourceWrapper(source), LoadMoreFloorSource {

    /**
     * Backed by the mediator built in init; exposed through the body override.
     */
    private val items: LiveData<List<Floor>?>
    override val hasAfter: LiveData<Boolean> = source.hasAfter

    init {
        val liveItems = MediatorLiveData<List<Floor>?>()
        // Body floors wrapped by a loading floor on each side while that side is loading or failed
        val buildItems = {
            ArrayList<Floor>().let { list ->
                source.beforeState.value.let {
                    // A null state adds nothing, and neither does any state that is neither
                    // loading nor an error.
                    if (it != null && (it == NetworkState.FACTORY.loading || it.isError)) {
                        list.add(createLoadingItem(true, it))
                    }
                }

                source.body.value?.let { list.addAll(it) }

                source.afterState.value.let {
                    if (it != null && (it == NetworkState.FACTORY.loading || it.isError)) {
                        list.add(createLoadingItem(false, it))
                    }
                }

                list
            }
        }

        // Each of the three sources rebuilds the whole list from the current values of all three,
        // so an update from any one keeps both ends consistent.
        liveItems.addSource(source.beforeState) {
            liveItems.value = buildItems()
        }
        liveItems.addSource(source.body) {
            liveItems.value = buildItems()
        }
        liveItems.addSource(source.afterState) {
            liveItems.value = buildItems()
        }

        items = liveItems
        source.hasBefore
    }

    override val body: LiveData<List<Floor>?> get() = items

    override fun setHasAfter(hasAfter: Boolean) {
        source.afterState.value.let {
            // A running load always blocks a new one. A true argument loads even after an error,
            // which acts as a retry. A false argument loads only when the last state was not an
            // error, so a failed page is not requested again on its own.
            if (it != NetworkState.FACTORY.loading && (hasAfter || it?.isError != true)) {
                source.loadAfter()
            }
        }
    }

    fun loadAfterNow() = setHasAfter(true)

    fun loadBeforeNow() = setHasBefore(true)

    /**
     * Index 0 marks the top floor and 1 the bottom one; tapping either calls the matching loadNow
     * method, which passes true and so retries after an error.
     */
    open fun createLoadingItem(before: Boolean, state: NetworkState): Floor =
            if (before) LoadingFloor(0, state) { loadBeforeNow() }
            else LoadingFloor(1, state) { loadAfterNow() }

    override fun setHasBefore(hasBefore: Boolean) {
        source.beforeState.value.let {
            if (it != NetworkState.FACTORY.loading && (hasBefore || it?.isError != true)) {
                source.loadBefore()
            }
        }
    }
}
