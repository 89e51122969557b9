package app.cart.model

import g.r.f.w.a.b.a_2

/**
 * Floors are grouped by position. templateList may be null.
 */
data class UltronData(
    val headerList: List<UltronFloorViewModel>,
    val bodyList: List<UltronFloorViewModel>,
    val footerList: List<UltronFloorViewModel>,
    val templateList: List<a_2>?,
)
