/*
 * Configures a horizontally scrolling image list for a card. It names the card and item layouts,
 * an 8 dp item spacing and an item count of 4, and sets up a RecyclerView with a horizontal
 * LinearLayoutManager plus that spacing. It also shows or hides each image by its URL. Each value
 * comes from an open method, so a subclass can change it.
 */
package com.alibaba.global.message.ui.card

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.global.message.kit.utils.DimenUtils
import com.alibaba.global.message.ui.widget.SpacesItemDecoration
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView
import com.taobao.tmoversea.android.R

/**
 * 图片列表
 */
public open class GridImageCardPresenter {
    public open fun getItemViewId(): Int {
        return R.layout.ui_card_gridimagecard
    }

    public open fun getImageViewId(): Int {
        return R.layout.ui_card_gridimagecard_imageitem
    }

    public open fun getImageViewItemDecorationWidth(): Int {
        return DimenUtils.dp2pxInt(8f)
    }

    public open fun getImageViewItemCount(): Int {
        return 4
    }

    public open fun initRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = LinearLayoutManager(recyclerView.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        // Each call adds one more decoration, so call this once per RecyclerView.
        recyclerView.addItemDecoration(
            SpacesItemDecoration(
                getImageViewItemDecorationWidth()
            )
        )
    }

    public open fun setImage(iv: MessageUrlImageView, url: String?) {
        // A null or empty URL hides the view with GONE, so it takes no space in the row.
        if (url == null || url.isEmpty()) {
            iv.visibility = View.GONE
        } else {
            iv.visibility = View.VISIBLE
            iv.setImageUrl(url!!)
        }
    }
}
