/*
 * One list item pairing an image drawable with a button-tips string.
 */
package app.intro

import android.graphics.drawable.Drawable

data class IntroData(
    val imageDrawable: Drawable,
    val btnTips: String
)
