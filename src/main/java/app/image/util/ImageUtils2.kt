/*
 * Small view helpers: dpToPx converts density-independent units to whole pixels using the display
 * metrics, and loadImage starts a fetch through the shared ImageLoader whose success listener sets
 * the drawable on the view.
 */
package app.image.util

import android.content.Context
import android.util.TypedValue
import android.widget.ImageView
import app.image.loader.ImageLoader
import app.image.loader.event.ImageCallback
import app.image.loader.event.ImageResult

fun dpToPx(context: Context, dp: Float): Int {
    // toInt truncates, so 1.5 dp at density 2.625 gives 3.94 and becomes 3 px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        context.resources.displayMetrics
    ).toInt()
}

fun loadImage(imageView: ImageView, url :String?) {
    val s = ImageLoader.instance().load(url)
    s.setSuccessListener(object : ImageCallback<ImageResult> {
        override fun onHappen(result: ImageResult): Boolean {
            imageView.setImageDrawable(result.getDrawable())
            return true
        }
    })
    s.fetch()
}
