package com.taobao.global.detail.widget.gallery

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.detail.track.ImageBinder

/**
 * The strip of image thumbnails under the full-screen gallery. The selected thumbnail is shown
 * opaque and the others dimmed; a tap reports the thumbnail's position.
 */
class ImagesPreviewAdapter(
    private val context: Context,
    private val listener: OnItemClickListener?
) : RecyclerView.Adapter<ImagesPreviewAdapter.PreviewHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    val urls = mutableListOf<String>()
    var selectedPosition = 0
        private set

    fun setUrls(list: List<String>) {
        urls.clear()
        urls.addAll(list)
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        if (position == selectedPosition) return
        val old = selectedPosition
        selectedPosition = position
        notifyItemChanged(old)
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = urls.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewHolder {
        val size = (56 * context.resources.displayMetrics.density).toInt()
        val image = ImageView(context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return PreviewHolder(image)
    }

    override fun onBindViewHolder(holder: PreviewHolder, position: Int) {
        val image = holder.itemView as ImageView
        ImageBinder.loadImage(image, urls[position].ifEmpty { null })
        image.alpha = if (position == selectedPosition) 1f else 0.5f
        image.setOnClickListener {
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) {
                setSelectedPosition(current)
                listener?.onItemClick(current)
            }
        }
    }

    class PreviewHolder(itemView: ImageView) : RecyclerView.ViewHolder(itemView)
}
