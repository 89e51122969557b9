package com.taobao.global.detail.utils

import android.widget.ImageView

/**
 * Loads url into this view through the app's image loader; a failed load leaves the view as it was.
 */
fun ImageView.loadImage(url: String?) {
    app.image.util.loadImage(this, url)
}
