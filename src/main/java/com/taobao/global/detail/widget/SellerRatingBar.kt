/*
 * Draws a horizontal row of small icons, one per rating point, with the icon shape chosen by a
 * type code. Each valid showRating call clears the earlier icons before drawing new ones.
 */
package com.taobao.global.detail.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.helper.UiUtils2
import com.taobao.tmoversea.android.R

class SellerRatingBar(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Holds the constructor's context separately; showRating draws nothing while it is null.
     */
    private var context: Context? = null

    init {
        initialize(context)
    }

    private fun initialize(context: Context?) {
        this.context = context
        orientation = HORIZONTAL
    }

    fun showRating(type: Int, rating: Int) {
        // Invalid rating input
        if (rating < 0 || rating > 5) return

        val context = this.context
        if (context != null) {
            // Clearing first keeps repeated calls from stacking icons.
            removeAllViews()
            // Types 1, 2 and 3 select heart, diamond and crown; any other type falls back to
            // heart.
            val icon: Drawable? = when (type) {
                1 -> ContextCompat.getDrawable(context, R.drawable.detail_ic_rating_heart)
                2 -> ContextCompat.getDrawable(context, R.drawable.detail_ic_rating_diamond)
                3 -> ContextCompat.getDrawable(context, R.drawable.detail_ic_rating_crown)
                else -> ContextCompat.getDrawable(context, R.drawable.detail_ic_rating_heart)
            }

            // One 12 dp by 12 dp params instance is shared by every icon in the row.
            val params = ViewGroup.LayoutParams(
                    UiUtils2.dpToPx(context, 12),
                    UiUtils2.dpToPx(context, 12)
            )
            // Rating 0 gives an empty range and leaves the bar empty; rating 3 adds three icons.
            for (i in 1..rating) {
                ImageView(context).let {
                    it.layoutParams = params
                    it.setPadding(0, 0, 0, 0)
                    it.setImageDrawable(icon)
                    addView(it)
                }
            }
        }
    }
}
