/*
 * Stacks one SkuPropertyGroupView per SKU property and listens to all of them. Each choice goes
 * into selectedIds, which has one slot per property in props order. The helper then recomputes
 * which values are enabled and every group rebinds. When no slot is null, the ids are looked up as
 * one SKU and the result goes to skuChangeCallback.
 */
package detail.sku.component

import android.content.Context
import android.widget.LinearLayout
import com.alibaba.global.detail.components.sku.SkuPanelModel
import com.alibaba.global.detail.components.sku.SkuProperty
import com.alibaba.global.detail.components.sku.SkuPropertyValue
import detail.sku.panel.SkuChangeListener
import detail.sku.panel.SkuSelectionHelper

class SkuPanelView(context: Context) : LinearLayout(context), OnSkuValueSelectedListener {

  private var props: List<SkuProperty> = mutableListOf()
  private val skuViews = mutableListOf<SkuPropertyGroupView>()

  private var helper: SkuSelectionHelper? = null

  // 所有被选中的sku的prop的id
  private var selectedIds: Array<String?> = arrayOf<String?>()

  var skuChangeCallback: SkuChangeListener? = null

  init {
    orientation = VERTICAL
  }

  override fun onSkuValueSelected(selected: Boolean, skuItem: SkuPropertyValue, skuProp: SkuProperty) {

    updateSelectedIds(skuProp, selected, skuItem)
    skuChangeCallback?.onSelectSkuPropChange(selected, skuItem, skuProp)
    // A null slot means a dimension is still unchosen, so the SKU lookup waits. If the lookup
    // finds no SkuInfo, onSkuInfoChange is not called.
    val notSelected = selectedIds.filter { it == null }
    if (notSelected.isNotEmpty()) return
    val skuInfo = helper?.findSkuInfo(selectedIds)
    if (skuInfo != null) {
      skuChangeCallback?.onSkuInfoChange(skuInfo)
    }
  }

  fun addPropView(skuProperty: SkuProperty) {
    val view = SkuPropertyGroupView(context)
    skuViews.add(view)
    addView(view)
    // The callback is set before setData, so selections the group makes while loading its data
    // already reach this panel.
    view.callback = this
    view.setData(skuProperty)
  }

  public fun refreshSelection() {
    helper?.syncSelection()
    skuViews.forEach {
      it.rebindViewHolders()
    }
  }

  public fun updateSelectedIds(skuProperty: SkuProperty, selected: Boolean, skuPropValue: SkuPropertyValue) {
    // Until setData sizes the array, selections are dropped and no refresh runs.
    if (selectedIds.isEmpty()) return
    val index = props.indexOf(skuProperty)
    if (index >= 0 && index < selectedIds.size) {
      selectedIds[index] = if (selected) skuPropValue.getId() else null
    }
    refreshSelection()
  }

  fun setData(skuPanel: SkuPanelModel) {
    helper = SkuSelectionHelper(skuPanel)
    props = skuPanel.props
    // The slots are sized before the group views are added, so selections raised while the views
    // load have a slot to land in.
    selectedIds = arrayOfNulls(props.size)
    props.forEach {
      addPropView(it)
    }

  }
}
