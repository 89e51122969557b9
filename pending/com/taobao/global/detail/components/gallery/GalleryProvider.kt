/*
 * Builds the detail page's image gallery. create inflates the layout, and each GalleryViewHolder
 * wires a ViewPager to a GalleryPagerAdapter plus two listeners that share one SwipeRefreshLayout
 * reference. bindViewModel moves the LiveData observers from the old view model to the new one.
 * Item changes refill the adapter, index changes move the pager, and page swipes flow back through
 * selectIndex. Lifecycle callbacks pause, resume or release the adapter's media player.
 */
package com.taobao.global.detail.components.gallery

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import android.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.ViewGroup
import app.util.NullSafe.runIfAllNotNull
import com.alibaba.global.detail.components.gallery.GalleryViewModel
import com.alibaba.global.detail.ui.ViewHolderCreator
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.global.detail.library.R
import com.taobao.global.detail.library.databinding.DetailComponentGalleryBinding
import kotlin.jvm.internal.Ref

class GalleryProvider : ViewHolderCreator<GalleryProvider.GalleryViewHolder> {

    class GalleryViewHolder(val binding: DetailComponentGalleryBinding) : DataBindingViewHolder<GalleryViewModel>(binding), LifecycleObserver {
        /**
         * The adapter's callback forwards an image URL list and an index to whichever view model
         * is bound when it is called; it does nothing while no model is bound.
         */
        val pagerAdapter = GalleryPagerAdapter(itemView.context) { imgUrls, currentIndex -> binding.viewModel?.previewImages(imgUrls, currentIndex) }

        init {
            binding.pagerGallery.run {
                // The attach listener fills and clears this reference and the page-change listener
                // reads it, so both see the same layout.
                val swipeRefreshLayoutRef = Ref.ObjectRef<SwipeRefreshLayout>()
                val swipeRefreshLayout = null

                swipeRefreshLayoutRef.element = swipeRefreshLayout
                addOnAttachStateChangeListener(GalleryAttachStateListener(swipeRefreshLayoutRef))

                adapter = pagerAdapter

                addOnPageChangeListener(GalleryPageChangeListener(swipeRefreshLayoutRef, this@GalleryViewHolder))
            }
        }

        override fun bindViewModel(model: GalleryViewModel?) {
            // Stop observing the previously bound model and carry its selected index over to the new one.
            runIfAllNotNull(binding.viewModel, getLifecycleOwner()) { vm, owner ->
                vm.getGalleryItems().removeObservers(owner)
                vm.getCurrentIndex().removeObservers(owner)
                // If the old model's index is null, the new model is given 0.
                model?.selectIndex(vm.getCurrentIndex().getValue() ?: 0)
            }

            binding.viewModel = model

            runIfAllNotNull(binding.viewModel, getLifecycleOwner()) { vm, owner ->
                vm.getGalleryItems().observe(owner) {
                    pagerAdapter.run {
                        // The adapter is fully reset on each emission, so a null list leaves it
                        // empty.
                        autoPlay = binding.viewModel?.isAutoPlay() ?: false
                        items.clear()
                        pureItemImgUrls.clear()
                        currentPrimaryItem = null
                        it?.let {
                            items.addAll(it)
                            it.forEach {
                                // A missing cover becomes an empty entry, which keeps
                                // pureItemImgUrls aligned index-for-index with items.
                                pureItemImgUrls.add(it.coverUrl ?: "")
                            }
                        }
                        notifyDataSetChanged()
                    }
                }
                vm.getCurrentIndex().observe(owner) {
                    it?.let {
                        if (binding.pagerGallery.currentItem != it) {
                            val pageCount = pagerAdapter.count
                            // Out-of-range indexes are ignored: for example, index 5 with 3 pages
                            // leaves the pager where it is.
                            if (it in 0 until pageCount) {
                                binding.pagerGallery.currentItem = it
                            }
                        }
                    }
                }
            }
        }

        /**
         * These callbacks fire only once the holder is added as an observer of a Lifecycle, and
         * they act only when the current primary item has isAliYunVideo set.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            pagerAdapter.run {
                currentPrimaryItem?.let {
                    if (it.isAliYunVideo) {
                        mediaPlayerHelper.resume(0)
                    }
                }
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            pagerAdapter.run {
                currentPrimaryItem?.let {
                    if (it.isAliYunVideo) {
                        mediaPlayerHelper.pause(0)
                    }
                }
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Releases and then destroys the adapter's player, after which this holder cannot play
            // video.
            pagerAdapter.mediaPlayerHelper.run {
                mediaPlayer.release()
                mediaPlayer.destroy()
            }
        }
    }

    override fun create(parent: ViewGroup): GalleryViewHolder {
        // The view is inflated without being attached to parent; the caller adds it.
        val binding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.detail_component_gallery, parent, false) as DetailComponentGalleryBinding
        return GalleryViewHolder(binding)
    }
}
