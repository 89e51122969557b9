/*
 * Turns the selected value ids, one per dimension, into a ';'-joined path. That path is used to
 * look up a SkuInfo or to check membership in allSelectableSkuPropPath. syncSelection reads the
 * isSelected flags from the panel model and then sets isEnable on every unselected value. It does
 * this by trying each value in its own slot against the current picks in the other slots, and it
 * changes the model's value objects in place.
 */
package detail.sku.panel

import com.alibaba.global.detail.components.sku.SkuInfo
import com.alibaba.global.detail.components.sku.SkuPanelModel
import com.alibaba.global.detail.components.sku.SkuProperty

/**
 * Provides utility functions for working with SKUs.
 *
 */
public class SkuSelectionHelper(private val skuPanel: SkuPanelModel) {

  /**
   * 根据选中的属性值id查找对应的sku
   *
   * @param skuPropValueIds 各维度选中的属性值id数组
   * @return 对应的sku, 找不到时为null
   */
  public fun findSkuInfo(skuPropValueIds: Array<String?>): SkuInfo? {
    return skuPanel.getSkuInfo(buildPropPath(skuPropValueIds))
  }

  public fun fillSelectedIds(props: List<SkuProperty>, selectedIds: Array<String?>) {
    for ((i, prop) in props.withIndex()) {
      prop.values.forEach { value ->
        if (value.isSelected) {
          // If a property has more than one value flagged as selected, the last one wins. A
          // property with none keeps a null slot.
          selectedIds[i] = value.getId()
        }
      }
    }
  }

  public fun isSelectablePath(path: String): Boolean {
    return skuPanel.allSelectableSkuPropPath.contains(path)
  }

  public fun isSelectable(selectedIds: Array<String?>): Boolean {
    return isSelectablePath(buildPropPath(selectedIds))
  }

  public fun buildPropPath(selectedIds: Array<String?>): String {

    val sb = StringBuilder()
    val list = selectedIds.toList()
    for ((i, propertyValueID) in list.withIndex()) {
      // StringBuilder writes a null id as the text "null", so ["1", null] becomes "1;null". An
      // empty array gives an empty path.
      sb.append(propertyValueID)
      if (i != list.lastIndex) {
        sb.append(';')
      }
    }
    return sb.toString()
  }

  public fun syncSelection() {
    val list = skuPanel.props
    val selectedIds = arrayOfNulls<String?>(list.size)

    fillSelectedIds(list, selectedIds)
    markEnabledValues(list, selectedIds)
  }

  public fun markEnabledValues(props: List<SkuProperty>, selectedIds: Array<String?>) {
    for ((i, prop) in props.withIndex()) {
      val selectedValueId = selectedIds[i]
      prop.values.forEach { value ->
        if (!value.isSelected) {
          // The slot briefly holds each unselected candidate. With picks [red, M], the value blue
          // is enabled only if "blue;M" is a selectable path. The original pick is restored below
          // before the next property is checked.
          selectedIds[i] = value.getId()
          value.isEnable = isSelectable(selectedIds)
        }
      }
      selectedIds[i] = selectedValueId
    }
  }
}
