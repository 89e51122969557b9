/*
 * Shows at most four promotion images, each row bound through ImageLabelBinding with an image URL
 * and an optional label. setImages replaces the list and works out a "+N" count for the images not
 * shown, and onBindViewHolder puts that count only on the last row.
 */
package detail.shop.promotion

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.taobao.tmoversea.android.R
import detail.binding.ImageLabelBinding

class PromotionAdapter : RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder>() {
  private val imageUrls = mutableListOf<String>()
  private var overflowText: String? = null

  class PromotionViewHolder(val binding: ImageLabelBinding): RecyclerView.ViewHolder(binding.root) {
    fun bind(imageUrl: String, label: String?) {
      binding.imageUrl = imageUrl
      binding.label = label
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionViewHolder {
    return PromotionViewHolder(DataBindingUtil.inflate(
        LayoutInflater.from(parent.context),
        R.layout.detail_component_shop_promotion_item, parent, false))
  }

  override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {
    // Every row except the last gets a null label, so the overflow count appears once, on the last
    // visible image.
    holder.bind(imageUrls[position], if (position != itemCount - 1) null else overflowText)
  }

  fun setImages(images: List<String>?, totalCount: Int) {
    imageUrls.clear()
    images?.let {
      // Only the first four images are kept. The overflow count is computed after this cap: with a
      // total of 7 and 6 images given, 4 rows show and the last reads "+3". A null list leaves no
      // rows.
      imageUrls.addAll(
          if (images.size > 4) images.subList(0, 4) else images
      )
    }
    // 最多展示4张, 剩余数量以 "+N" 显示在最后一项上
    overflowText = if (totalCount > itemCount) "+${totalCount - itemCount}" else null

    notifyDataSetChanged()
  }

  override fun getItemCount(): Int = imageUrls.size
}
