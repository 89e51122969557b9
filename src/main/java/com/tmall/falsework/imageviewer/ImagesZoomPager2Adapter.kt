/*
 * Pager adapter that picks a holder factory by the exact runtime class of each item.
 * registerFactory gives each class a fresh view type number and stores the factory under that
 * number. onCreateViewHolder then uses the number to build the holder. Strings are registered at
 * construction and shown in a zooming PhotoView. Holders are added as observers of the given
 * lifecycle when created and when bound, and removed when recycled. Window attach and detach
 * events are passed on to the holder hooks.
 */
package com.tmall.falsework.imageviewer

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.holder.ViewHolderFactory2
import app.lib.base.ui.widget.PhotoView
import com.taobao.tmoversea.android.R

class ImagesZoomPager2Adapter(private val lifecycle: Lifecycle): RecyclerView.Adapter<BaseViewHolder>() {
    private val items = mutableListOf<Any>()
    /**
     * Starting at 1 keeps registered types apart from 0, which super.getItemViewType returns for
     * unregistered classes, so such items fail in onCreateViewHolder.
     */
    private var nextViewType = 0x1
    private val itemTypeByClass = mutableMapOf<Class<out Any>, Int>()
    private val factoryByViewType = mutableMapOf<Int, ViewHolderFactory2<out BaseViewHolder>>()

    init {
        registerFactory(String::class.java, ImageViewHolderFactory())
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The match uses the exact class, not supertypes; for example, a String item maps to view
        // type 1.
        return itemTypeByClass[items[position].javaClass] ?: super.getItemViewType(position)
    }


    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttached()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onViewDetached()
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        lifecycle.removeObserver(holder)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The cast only narrows the stored factory's generic type; an unknown viewType yields null
        // here.
        val factory = factoryByViewType[viewType] as? ViewHolderFactory2<BaseViewHolder>
        val baseViewHolder = factory?.createViewHolder(parent)?.apply { lifecycle.addObserver(this) }
            ?: throw RuntimeException("Can't find creator for viewType: $viewType")
        return baseViewHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // A holder removed from the lifecycle in onViewRecycled and then reused is observed again
        // here.
        lifecycle.addObserver(holder)
        holder.bindData(items[position])
    }

    /**
     * Replaces the whole list, so every visible holder is rebound.
     */
    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Registering the same class again points it at the newer view type.
     */
    fun registerFactory(clazz: Class<out Any>, factory: ViewHolderFactory2<out BaseViewHolder>) {
        val viewType = nextViewType
        itemTypeByClass[clazz] = viewType
        factoryByViewType[viewType] = factory
        nextViewType++
    }



    class ImageViewHolderFactory: ViewHolderFactory2<ImageViewHolderFactory.ImageViewHolder> {

        override fun createViewHolder(parent: ViewGroup): ImageViewHolder {
            // Each page is a PhotoView that fills the pager.
            val root = PhotoView(parent.context)
            root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            return ImageViewHolder(root)
        }
        class ImageViewHolder(private val photoView: PhotoView) : BaseViewHolder(photoView) {
            override fun bindData(data: Any) {
                // Data that is not a String leaves the view unchanged.
                if (data is String) {
                    photoView.setImageUrl(data)
                    photoView.setErrorImageResId(R.drawable.bg_image_load_fail)
                    photoView.setPlaceHoldForeground(
                        ContextCompat.getDrawable(photoView.context, R.drawable.image_default_loading)
                    )
                }

            }

        }
    }
}
