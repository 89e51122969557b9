/*
 * Matches gallery items whose type is "video" in any letter case, while a null type does not
 * match; it works as a plain predicate, for example in filter.
 */
package com.taobao.global.detail.components.gallery

import com.alibaba.global.detail.components.gallery.GalleryDataModel

object VideoTypeFilter : (GalleryDataModel.GalleryItem) -> Boolean {
    override fun invoke(item: GalleryDataModel.GalleryItem): Boolean = "video".equals(item.type, true)
}
