/*
 * Models the product description payload: text, a list of highlights and a URL, each nullable.
 */
package com.alibaba.global.detail.components.desc

import app.detail.contract.ComponentData

class ProductDescDataModel : ComponentData<ProductDescDataModel.BizData>() {
  class BizData {
    var text: String? = null
    var highLights: List<String>? = null
    var url: String? = null
  }
}
