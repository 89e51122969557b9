/*
 * Lists the values of one SKU property as clickable rows and keeps at most one of them selected.
 * Selection lives in two places: selectedPosition, and the isSelected flag on each
 * SkuPropertyValue. selectItem changes both and reports each change to the listener together with
 * propModel. Binding reads isSelected and isEnable back from the values, so flags set elsewhere on
 * the same objects show up on the next rebind.
 */
package detail.sku.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.global.detail.components.sku.SkuProperty
import com.alibaba.global.detail.components.sku.SkuPropertyValue
import com.taobao.global.detail.widget.ShapeImageView
import com.taobao.tmoversea.android.R
import app.detail.track.ImageBinder

internal class SkuPropAdapter(
    context: Context, private val listener: OnSkuValueSelectedListener?) : RecyclerView.Adapter<SkuPropAdapter.SkuViewHolder>() {

  private lateinit var propModel: SkuProperty
  private val items: MutableList<SkuPropertyValue> = mutableListOf()
  private val unselectedColor: Int
  private val selectedColor: Int
  private val disabledColor: Int

  /**
   * Holds -1 when nothing is selected. Binding a selected row also writes that row's tag here.
   */
  private var selectedPosition: Int = -1

  init {
    unselectedColor = ContextCompat.getColor(context, R.color.detail_size_unselected_text_color)
    selectedColor = ContextCompat.getColor(context, R.color.detail_size_selected_text_color)
    disabledColor = ContextCompat.getColor(context, R.color.detail_size_disabled_text_color)
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun getItemViewType(position: Int): Int {
    // The layout id doubles as the view type, so onCreateViewHolder can inflate straight from it.
    // Values with an image get the image-and-text row.
    return if (items[position].hasImage()) R.layout.detail_popup_sku_image_with_text_item else R.layout.detail_popup_sku_text_item
  }

  internal fun getSelectedValue(): SkuPropertyValue? {
    return if ((selectedPosition >= 0 && selectedPosition < items.size)) items[selectedPosition] else null
  }

  internal fun selectItem(position: Int) {
    if (position < 0 || position > items.lastIndex) return
    val lastPosition = selectedPosition
    // Picking the row that is already selected turns it off. With 2 selected, selectItem(2) clears
    // item 2 and leaves -1. selectItem(3) instead clears 2 and selects 3. There is no notify call
    // here, so rows redraw only when something rebinds them.
    val selected = lastPosition != position
    selectedPosition = if(selected) position else -1
    if (lastPosition != -1 && lastPosition < items.size) {
      items[lastPosition].isSelected = false
    }
    items[position].isSelected = selected
    listener?.onSkuValueSelected(selected, items[position], propModel)
  }

  override fun onBindViewHolder(holder: SkuViewHolder, position: Int) {
    holder.bind(items[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuViewHolder {
    if (viewType == R.layout.detail_popup_sku_text_item) {
      return TextSkuViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.detail_popup_sku_text_item, parent, false))
    } else {
      return ImageSkuViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.detail_popup_sku_image_with_text_item, parent, false))
    }
  }

  fun applyDefaultSelection() {
    var hasDefault = false
    items.forEachIndexed { index, skuPropertyValue ->
      if (skuPropertyValue.isDefaultSelected) {
        // The default flag is cleared as it is used, so a later setData with the same value
        // objects does not apply it again. If several values are defaults, each selectItem
        // replaces the previous one and the last one wins.
        skuPropertyValue.isDefaultSelected = false
        selectItem(index)
        hasDefault = true
      }
    }

    if (!hasDefault) {
      // With no default, a selection already marked on the values is replayed. Resetting to -1
      // makes selectItem treat it as a new selection, so it stays on and the listener hears about
      // it again.
      selectedPosition = -1
      items.forEachIndexed { index, skuPropertyValue ->
        if (skuPropertyValue.isSelected) {
          selectItem(index)
        }
      }
    }
  }

  fun setData(skuPropertyData: SkuProperty) {
    this.propModel = skuPropertyData
    items.clear()
    items.addAll(skuPropertyData.values)
    // propModel has to be set before this call, because selectItem passes it to the listener.
    applyDefaultSelection()
    notifyDataSetChanged()
  }

  abstract inner class SkuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    init {
      itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
      (itemView.tag as? Int)?.let {
        selectItem(it)
      }
    }

    abstract fun bind(item: SkuPropertyValue)
  }

  inner class ImageSkuViewHolder(itemView: View) : SkuViewHolder(itemView) {
    private val imageView: ShapeImageView = itemView.findViewById(R.id.image)!!
    private val textView: TextView = itemView.findViewById(R.id.text)!!

    override fun bind(item: SkuPropertyValue) {
      ImageBinder.loadImageWithResources(imageView,
          item.image,
          R.drawable.detail_image_default_loading_round_corner,
          R.drawable.detail_image_default_empty_round_corner,
          R.drawable.detail_image_default_error_round_corner)
      textView.text = item.name
      itemView.isSelected = item.isSelected
      if (item.isSelected) {
        textView.setTextColor(selectedColor)
        // This keeps selectedPosition in step with the selected row that was drawn.
        selectedPosition = itemView.tag as Int
        itemView.isClickable = true
      } else {
        if (item.isEnable) {
          textView.setTextColor(unselectedColor)
          textView.alpha = 1f
          itemView.isClickable = true
          // Alpha is reset to 1 for enabled rows because recycled holders may still carry a
          // disabled row's 0.4.
          itemView.alpha = 1f
        } else {
          textView.setTextColor(disabledColor)
          textView.alpha = 0.4f
          itemView.isClickable = false
          // A disabled row is dimmed and stops taking clicks, so it cannot be selected by tapping.
          itemView.alpha = 0.4f
        }
      }
    }
  }

  inner class TextSkuViewHolder(itemView: View) : SkuViewHolder(itemView){
    override fun bind(item: SkuPropertyValue) {
      val textView: TextView = itemView as TextView
      textView.text = item.name
      textView.isSelected = item.isSelected
      if (item.isSelected) {
        selectedPosition = itemView.getTag() as Int
        textView.setTextColor(selectedColor)
        textView.isClickable = true
      } else {
        if (item.isEnable) {
          textView.isClickable = true
          textView.setTextColor(unselectedColor)
        } else {
          textView.setTextColor(disabledColor)
          textView.setClickable(false)
        }
      }
    }
  }

}
