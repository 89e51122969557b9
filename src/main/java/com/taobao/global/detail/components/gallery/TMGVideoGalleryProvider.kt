/*
 * Builds the gallery row of a detail page: a horizontal ViewPager2 of gallery items bound through
 * data binding to a TMGGalleryViewModel. Selection flows both ways. Page swipes call the view
 * model's selectItem, and a callback on its currentIndex moves the pager. Item clicks from the
 * adapter are routed by title to full-screen video or image viewing. bindViewModel unhooks the
 * previous view model before wiring the new one, while lifecycle callbacks and an EventBus
 * subscription pause, resume, stop and destroy the adapter's players.
 */
package com.taobao.global.detail.components.gallery

import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.detail.adapter.ViewHolderCreator
import app.util.NullSafe
import detail.binding.AbstractGalleryBinding
import detail.viewmodel.ViewEvent
import app.pdp.gallery.FontSizeSpan
import app.log.Logger

class TMGVideoGalleryProvider : ViewHolderCreator<TMGVideoGalleryProvider.GalleryViewHolder> {
    override fun createViewHolder(parent: ViewGroup): GalleryViewHolder {
        // attachToRoot is false because the list adds the item view itself; passing true would
        // attach it to the parent twice.
        val binding = DataBindingUtil.inflate<AbstractGalleryBinding>(
            LayoutInflater.from(parent.context),
            R.layout.detail_component_video_gallery,
            parent,
            false
        )
        return GalleryViewHolder(binding)
    }

    class GalleryViewHolder(val binding: AbstractGalleryBinding) :
        DataBindingViewHolder<TMGGalleryViewModel>(binding), LifecycleObserver {

        /**
         * Reacts to no value; it is registered only so that firstVideoItem has an observer while
         * the owner is active.
         */
        object EmptyItemObserver : Observer<TMGGalleryDataModel.TMGGalleryItem?> {
            override fun onChanged(t: TMGGalleryDataModel.TMGGalleryItem?) {
            }

        }

        /**
         * Builds extra only when a player state exists, e.g. state S gives {"state": S} and no
         * state gives null. A click without items, or with any other title, does nothing.
         */
        private val pager2Adapter = GalleryViewPager2Adapter {
            val playerState = it.playerState
            val extra = playerState?.let { state ->
                mutableMapOf<String, Any>().also { map ->
                    map["state"] = state
                }
            }
            val items = it.items ?: return@GalleryViewPager2Adapter
            when (it.title) {
                "ActionViewImageVideo_VIDEO" -> {
                    binding.viewModel?.viewFullScreenVideo(items, it.position, extra,it.stateListener)
                }
                "ActionViewImageVideo_IMAGE" -> {
                    binding.viewModel?.viewImageVideo(items, it.position, extra)
                }
            }
        }

        /**
         * Callback registered on the bound view model's currentIndex, kept so it can be removed on
         * rebind; null when none is registered.
         */
        private var indexCallback: Observable.OnPropertyChangedCallback? = null

        init {
            binding.caption.apply {
                val textContent = text
                // Resizes the first character of the tip text
                val spannable = SpannableString(textContent).apply {
                    // The range 0 to 1 requires the caption to hold at least one character, since
                    // setSpan throws when the end exceeds the text length.
                    setSpan(
                        FontSizeSpan(20),
                        0,
                        1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                text = spannable
            }
            binding.pager.apply {
                // Each pager gets its own fresh holder, which the listener fills with the
                // enclosing SwipeRefreshLayout.
                addOnAttachStateChangeListener(GalleryAttachListener(Ref.ObjectRef()))
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // If this changes currentIndex, the equality check in the currentIndex
                        // callback keeps it from setting the pager again.
                        binding.viewModel?.selectItem(position)
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }

                })
                adapter = this@GalleryViewHolder.pager2Adapter
                this.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            }
        }

        override fun bindViewModel(viewModel: TMGGalleryViewModel?) {
            // A null view model leaves the current binding and observers untouched.
            if (viewModel == null) return
            // binding.viewModel still holds the previous view model here, so its LiveData stop
            // feeding this reused holder.
            NullSafe.runIfAllNotNull(binding.viewModel, lifecycleOwner) {vm, owner ->
                vm.items.removeObservers(owner)
                vm.firstVideoItem?.removeObservers(owner)
            }
            // This must run before the assignment below, or it would target the new view model
            // instead of the old one.
            indexCallback?.let { binding.viewModel?.currentIndex?.removeOnPropertyChangedCallback(it) }
            indexCallback = null
            binding.viewModel = viewModel
            NullSafe.runIfAllNotNull(binding.viewModel, lifecycleOwner) { vm, owner ->
                val extra = hashMapOf<String, String>()
                @Suppress("UNCHECKED_CAST")
                vm.postFullScreenParams(extra as HashMap<String, String?>)
                pager2Adapter.extraParams = extra
                if (!pager2Adapter.countDownData.hasActiveObservers()) {
                    // MediatorLiveData rejects re-adding a source with a different observer, so
                    // any earlier registration is removed first. Forwarded values go to whichever
                    // view model is bound when they arrive.
                    vm.contentEvents.removeSource(pager2Adapter.countDownData)
                    vm.contentEvents.addSource(pager2Adapter.countDownData) { c ->
                        binding.viewModel?.contentEvents?.apply {
                            value = c
                        }
                    }
                }
                vm.items.observe(owner, Observer {
                    // Each emission copies the list, so later changes to the view model's
                    // collection do not reach the adapter until it emits again.
                    pager2Adapter.setItems(it.orEmpty().toList())
                    pager2Adapter.lifecycleOwner = owner
                })
                // A null index falls back to 0. The pager moves only for an in-range index, so
                // index 3 with 2 items leaves it where it is.
                val index = vm.currentIndex.get() ?: 0
                vm.selectItem(index)
                binding.pager.let {
                    if (index != it.currentItem) {
                        if (index >= 0 && pager2Adapter.itemCount > index) {
                            it.currentItem = index
                        }
                    }
                }
                indexCallback = (object :
                    Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(
                        sender: Observable?,
                        propertyId: Int
                    ) {
                        // A null or non-Int value is ignored.
                        val index = (sender as? ObservableField<*>)?.get()

                        if (index is Int) {
                            if (index != binding.pager.currentItem) {
                                if (index >= 0 && pager2Adapter.itemCount > index) {
                                    binding.pager.currentItem = index
                                }
                            }
                        }
                    }
                }).also { vm.currentIndex.addOnPropertyChangedCallback(it) }
                vm.firstVideoItem?.observe(owner, EmptyItemObserver)
                binding.caption.setOnClickListener {
                    // Both taps use the stored value directly as a page index; a null value leaves
                    // the pager unchanged.
                    vm.supportedVideoFlag?.let {
                        binding.pager.currentItem = it
                    }
                }
                binding.label.setOnClickListener {
                    vm.itemKind?.let {
                        binding.pager.currentItem = it
                    }
                }
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            pager2Adapter.destroyAll()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            // Unregistering on pause means resourceRelease only receives events between resume and
            // pause.
            EventBus.getDefault().unregister(this)
            pager2Adapter.onPause()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            EventBus.getDefault().register(this)
            pager2Adapter.onResume()
        }

        @Subscribe
        fun resourceRelease(viewEvent: ViewEvent) {
            // Every ViewEvent stops all players, whatever its type; the type is only logged.
            Logger.log("PDP", "GalleryViewHolder", "event resourceRelease,type=${viewEvent.type},viewHolder=${this}")
            pager2Adapter.stopAll()
        }

        class GalleryAttachListener(private val ref : Ref.ObjectRef<SwipeRefreshLayout?>): View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Walks up the view tree to the enclosing SwipeRefreshLayout
                var parent: View? = v
                // The loop is skipped when a layout was already found. It ends once a
                // SwipeRefreshLayout is stored or the walk reaches a parent that is not a
                // ViewGroup.
                while (ref.element == null && parent != null) {
                    when (parent) {
                        is SwipeRefreshLayout -> ref.element = parent
                        else -> {
                            parent = parent?.parent as? ViewGroup
                        }
                    }
                }
                (v as? ViewPager2)?.adapter?.let {
                    (if (it is GalleryViewPager2Adapter) it else null)
                }?.releaseAll()
            }

            /**
             * Clearing the stored layout makes the next attach search the tree again.
             */
            override fun onViewDetachedFromWindow(v: View) {
                ref.element = null
                (v as? ViewPager2)?.adapter?.let {
                    (if (it is GalleryViewPager2Adapter) it else null)
                }?.detachAll()
            }

        }
    }
}
