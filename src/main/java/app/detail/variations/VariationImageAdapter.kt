/*
 * Shows a row of variation thumbnails limited to what fits the screen width, with a "+N" count on
 * the last visible one; updateImages sets the list and counts, and a tap on any item calls the
 * showSkuSelector callback.
 */
package app.detail.variations

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taobao.global.detail.widget.ShapeImageView
import com.taobao.tmoversea.android.R
import app.detail.track.ImageBinder
import app.detail.track.DisplayUtil2

class VariationImageAdapter(
    private val showSkuSelector: () -> Unit
) : RecyclerView.Adapter<VariationImageAdapter.VariationImageViewHolder>() {

    /**
     * Stays 0 until updateImages runs, so no binding, and no images!! access, happens before a
     * list is set.
     */
    private var itemCount = 0
    private var images: List<String>? = null
    private var remain = 0
    private var selectedPosition = 0

    override fun getItemCount() = itemCount

    override fun onBindViewHolder(holder: VariationImageViewHolder, position: Int) {
        // position stays below images.size because itemCount never exceeds the list size.
        holder.bindItem(images!![position], position)
        holder.itemView.setOnClickListener {
            showSkuSelector()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): VariationImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.detail_variation_img_item,
            parent, false
        )

        return VariationImageViewHolder(view)
    }

    fun updateImages(images: List<String>, context: Context) {
        this.images = images
        val allCount = images.size

        // Only as many images as fit the screen are shown; the rest is counted in the last one.
        val screenWidth = DisplayUtil2.screenWidth(context)
        val itemWidth = DisplayUtil2.dpToPx(context, 46f)
        // The itemWidth check keeps the division below from dividing by zero.
        if (allCount * itemWidth > screenWidth && itemWidth != 0) {
            // Example: screenWidth 1080, itemWidth 138 (46dp at density 3), 10 images: 1380 >
            // 1080, so itemCount = (1080 - 18) / 138 = 7 and remain = 3.
            itemCount = (screenWidth - DisplayUtil2.dpToPx(context, 6f)) / itemWidth
            remain = allCount - itemCount
        } else {
            remain = 0
            itemCount = allCount
        }

        // A full refresh is needed because remain changes which item shows the count text.
        notifyDataSetChanged()
    }

    inner class VariationImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ShapeImageView = itemView.findViewById(R.id.sku_img)!!
        val selectedMask: View = itemView.findViewById(R.id.selected_mask)!!
        val remainText: TextView = itemView.findViewById(R.id.remain)!!

        fun bindItem(imgUrl: String, pos: Int) {
            ImageBinder.loadImageWithResources(image, imgUrl,
                R.drawable.detail_image_default_loading_round_corner,
                R.drawable.detail_image_default_empty_round_corner,
                R.drawable.detail_image_default_error_round_corner)

            // The item at selectedPosition gets the mask and no border; every other item gets a
            // border and no mask.
            if (pos == selectedPosition) {
                image.setBorder(false)
                selectedMask.visibility = View.VISIBLE
            } else {
                image.setBorder(true)
                selectedMask.visibility = View.GONE
            }

            // Only the last shown item carries the hidden-image count, such as "+3".
            if (remain > 0 && pos == itemCount - 1) {
                remainText.visibility = View.VISIBLE
                remainText.text = "+$remain"
            } else {
                remainText.visibility = View.GONE
            }
        }
    }
}
