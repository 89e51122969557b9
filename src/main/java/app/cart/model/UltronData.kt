/*
 * Holds parsed floors split into header, body and footer lists, plus optional dynamic templates.
 */
package app.cart.model

import com.taobao.android.ultron.common.model.DynamicTemplate

data class UltronData(
    val headerList: List<UltronFloorViewModel>,
    val bodyList: List<UltronFloorViewModel>,
    val footerList: List<UltronFloorViewModel>,
    val templateList: List<DynamicTemplate>?,
)
