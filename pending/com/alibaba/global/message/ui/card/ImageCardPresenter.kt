package com.alibaba.global.message.ui.card

import android.view.View
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView

/**
 * 只显示大图
 *
 */
public open class ImageCardPresenter {

    val TAG = "ImageCardPresenter"

    /**
     * A null or empty URL uses GONE so the big image takes no space. Any other URL shows the view
     * and loads it.
     */
    public open fun setImage(iv: MessageUrlImageView, url: String?) {
        if (url == null || url.isEmpty()) {
            iv.visibility = View.GONE
        } else {
            iv.visibility = View.VISIBLE
            iv.setImageUrl(url!!)
        }
    }
}
