package detail.sku.component

import com.alibaba.global.detail.components.sku.SkuProperty
import com.alibaba.global.detail.components.sku.SkuPropertyValue

/**
 * Called on every selection change, including deselection, where selected is false.
 */
interface OnSkuValueSelectedListener {

  /**
   * 某个sku 属性值选中状态改变的回调
   *
   * @param selected 是否选中
   * @param skuPropValue sku值
   * @param skuProperty sku属性
   */
  fun onSkuValueSelected(selected: Boolean, skuPropValue: SkuPropertyValue, skuProperty: SkuProperty)
}
