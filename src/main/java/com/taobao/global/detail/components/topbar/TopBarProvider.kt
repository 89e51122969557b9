/*
 * Builds the top bar's view holder for the detail list. Each holder inflates the top bar layout,
 * attaches it to the provider's floor container and toolbar, and then follows the bound
 * TopBarViewModel's viewData. Each emitted pair is split into tab items and floors, with nulls
 * dropped, and passed to TopBarView.bindFloors.
 */
package com.taobao.global.detail.components.topbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.detail.adapter.ViewHolderCreator
import app.util.NullSafe
import com.alibaba.global.detail.components.topbar.TopBarViewModel
import com.alibaba.global.detail.ui.ViewHolderFactory
import com.alibaba.global.floorcontainer.widget.FloorContainerView
import com.taobao.tmoversea.android.R

class TopBarProvider(
    private val floorContainer: FloorContainerView,
    private val toolbar: View) : ViewHolderCreator<TopBarProvider.TopBarViewHolder> {

    override fun createViewHolder(parent: ViewGroup): TopBarViewHolder {
        val topBarView = LayoutInflater.from(parent.context)
            .inflate(R.layout.detail_component_top_bar, parent, false) as TopBarView
        topBarView.attach(floorContainer, toolbar)
        return TopBarViewHolder(topBarView)
    }

    class TopBarViewHolder(private val topBar: TopBarView) : ViewHolderFactory.Holder<TopBarViewModel>(topBar) {

        private var viewModel: TopBarViewModel? = null

        override fun bindViewModel(viewModel: TopBarViewModel?) {
            // Observers on the previously bound model are removed first, so a rebound holder never
            // updates from an old model. Nothing is observed while lifecycleOwner is null.
            NullSafe.runIfAllNotNull(this.viewModel, lifecycleOwner) { vm, lifeOwner ->
                vm.viewData.removeObservers(lifeOwner)
            }
            this.viewModel = viewModel
            NullSafe.runIfAllNotNull(viewModel, lifecycleOwner) { vm,lifeOwner ->
                vm.viewData.observe(
                    lifeOwner,
                    {
                        topBar.bindFloors(it?.first?.filterNotNull(), it?.second?.filterNotNull())
                    })

            }
        }
    }
}
