package com.alibaba.global.message.ui.card

import android.view.View
import android.widget.TextView
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView

/**
 * VoucherCard 复制内容的
 *
 */
public open class VoucherCopyCardPresenter{
    /**
     * Puts the code text into the view unchanged, null included.
     */
    public open fun Code(textView: TextView, text: String?) {
        textView.setText(text)
    }

    public open fun setImage(iv: MessageUrlImageView, url: String?) {
        // A null or empty URL hides the image. Any other URL shows and loads it.
        if (url == null || url.isEmpty()) {
            iv.visibility = View.GONE
        } else {
            iv.visibility = View.VISIBLE
            iv.setImageUrl(url!!)
        }
    }
}
