package detail.sku.panel

import com.alibaba.global.detail.components.sku.SkuInfo
import com.alibaba.global.detail.components.sku.SkuProperty
import com.alibaba.global.detail.components.sku.SkuPropertyValue

/**
 * SkuPanel的选择状态发生改变时会触发该回调
 *
 */
public interface SkuChangeListener {

  /**
   * 某个维度的sku值选中状态改变的回调
   *
   * @param selected 当前类别是否被选
   * @param skuPropValue 对应的sku值
   */
  public fun onSelectSkuPropChange(selected: Boolean, skuPropValue: SkuPropertyValue, skuProperty: SkuProperty)

  /**
   * 当所有的sku维度的sku值均选中时会触发该回调
   *
   * @param skuInfo 当前选中属性对应的sku
   */
  public fun onSkuInfoChange(skuInfo: SkuInfo)
}
