/*
 * Creates the bottom-bar holder and keeps its action rows in step with a view model. bindViewModel
 * drops observers on the previous view model and observes the new one's primary and secondary
 * action lists. Each list change adds or removes child rows so that there is one row per action,
 * then rebinds only rows whose item changed. A single wish-list observer, tracked with the row it
 * writes to, switches that row's label and icon as the wish-list status changes.
 */
package com.taobao.global.detail.components.bottombar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.detail.adapter.ViewHolderCreator
import g.c.h.c.c.bottombar.PrimaryAction
import g.c.h.c.c.bottombar.SecondaryAction
import app.util.NullSafe
import app.image.loader.ImageLoader
import detail.binding.CornerCardBinding
import detail.binding.ItemBinding
import detail.binding.ItemDataBinding
import app.detail.bottombar.BottomBarItemViewModel
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R

class BottomBarProvider : ViewHolderCreator<BottomBarProvider.Holder> {

    override fun createViewHolder(parent: ViewGroup): Holder {
        // attachToRoot is false: the parent only supplies layout params, and the caller adds the
        // view.
        val binding: CornerCardBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.detail_component_bottom_bar,
            parent,
            false
        )

        return Holder(
            binding,

        )
    }

    class Holder(binding: CornerCardBinding) :
        DataBindingViewHolder<BottomBarItemViewModel>(binding) {

        val bottomBarBinding: CornerCardBinding = binding

        /**
         * Created on first use and shared by every row inflated later.
         */
        private val inflater by lazy { LayoutInflater.from(itemView.context) }

        /**
         * At most one wish-list observer is registered; wishListBinding is the row it writes to,
         * so it can be detached when that row gets another action.
         */
        private var wishListObserver: WishListObserver? = null
        private var wishListBinding: ItemDataBinding? = null

        private fun updatePrimaryActions(container: ViewGroup, actions: List<PrimaryAction>?) {
            // Null actions count as zero, so every child row is removed.
            val actionSize = actions?.size ?: 0
            val childrenSize = container.childCount

            // Example: 2 children and 4 actions inflate 2 rows appended to the container; 5
            // children and 3 actions remove the first 2, and the remaining 3 are rebound.
            if (childrenSize < actionSize) {
                for (i in childrenSize until actionSize) {
                    val binding: ItemBinding =
                        DataBindingUtil.inflate(
                            inflater,
                            R.layout.detail_bottom_bar_action_item_primary,
                            container,
                            true
                        )
                    // Gives the new row's LiveData expressions the holder's lifecycle.
                    binding.lifecycleOwner = lifecycleOwner
                }
            } else if (childrenSize > actionSize) {
                container.removeViews(0, childrenSize - actionSize)
            }

            actions?.forEachIndexed { index, primaryAction ->
                val binding: ItemBinding? = DataBindingUtil.getBinding(container.getChildAt(index))
                // Equal items are skipped so unchanged rows are not rebound.
                if (binding != null && binding.item != primaryAction) {
                    binding.item = primaryAction
                    binding.executePendingBindings()
                }
            }
        }


        private fun updateSecondaryActions(
            container: ViewGroup,
            actions: List<SecondaryAction>?,
            vm: BottomBarItemViewModel
        ) {
            // Same resize-then-rebind steps as the primary rows, plus the wish-list observer
            // handling.
            val actionSize = actions?.size ?: 0
            val childrenSize = container.childCount

            if (childrenSize < actionSize) {
                for (i in childrenSize until actionSize) {
                    val binding: ItemDataBinding =
                        DataBindingUtil.inflate(
                            inflater,
                            R.layout.detail_bottom_bar_action_item_secondary,
                            container,
                            true
                        )
                    binding.lifecycleOwner = lifecycleOwner
                }
            } else if (childrenSize > actionSize) {
                container.removeViews(0, childrenSize - actionSize)
            }

            actions?.forEachIndexed { index, item ->
                val binding: ItemDataBinding? = DataBindingUtil.getBinding(container.getChildAt(index))
                if (binding != null && binding.dataItem != item) {
                    binding.dataItem = item
                    // When a row gets a new item, the existing wish-list observer is removed if it
                    // wrote to this row or if the new item is itself a wish-list action. This
                    // keeps one observer at most.
                    if (binding == wishListBinding || item.type == "addToWishList_second") {
                        wishListObserver?.let { vm.wishListStatus.removeObserver(it) }
                        wishListObserver = null
                        wishListBinding = null
                    }
                    // lifecycleOwner!! throws if the holder has no owner yet.
                    if (item.type == "addToWishList_second") {
                        val observer = WishListObserver(binding, item, this, container, vm)
                        wishListObserver = observer
                        wishListBinding = binding
                        vm.wishListStatus.observe(lifecycleOwner!!, observer)
                    }
                    binding.executePendingBindings()
                }
            }
        }

        override fun bindViewModel(newVm: BottomBarItemViewModel?) {
            // A null view model leaves the current bindings and observers in place.
            if (newVm == null) return
            // Old LiveData must stop writing into this holder before the switch. Clearing the
            // wish-list row's item makes it differ from the next item, so the next secondary
            // update rebinds it.
            NullSafe.runIfAllNotNull(bottomBarBinding.cardViewModel, lifecycleOwner) { vm, owner ->
                vm.primaryActions.removeObservers(owner)
                vm.secondaryActions.removeObservers(owner)
                wishListObserver?.let { vm.wishListStatus.removeObserver(it) }
                wishListObserver = null
                wishListBinding?.dataItem = null
                wishListBinding = null
            }

            bottomBarBinding.cardViewModel = newVm

            // LiveData delivers its latest value once the owner is active, so the rows fill
            // without a separate call.
            NullSafe.runIfAllNotNull(bottomBarBinding.cardViewModel, lifecycleOwner) { vm, owner ->
                vm.primaryActions.observe(
                    owner,
                    Observer { t -> updatePrimaryActions(bottomBarBinding.cardLayout, t) })
                vm.secondaryActions.observe(
                    owner,
                    Observer { t -> updateSecondaryActions(bottomBarBinding.contentLayout, t, vm) })
            }
        }

        class WishListObserver(
            private val binding: ItemDataBinding,
            private val action: SecondaryAction,
            holder: Holder,
            container: ViewGroup,
            vm: BottomBarItemViewModel
        ) : Observer<Boolean> {

            /**
             * true shows the focused title and icon; false shows the plain ones.
             */
            override fun onChanged(t: Boolean) {
                if (t) {
                    binding.label.text = action.focusedTitle
                    ImageLoader.get().load(action.focusedIconUrl).into(binding.icon)
                } else {
                    binding.label.text = action.title
                    ImageLoader.get().load(action.iconUrl).into(binding.icon)
                }
            }
        }
    }

}
