/*
 * Builds and shows Snackbars with a shared look: compact padding, small white message text and a
 * primary-colored action. showSnackbar wraps makeSnackbar, adds an optional action and shows the
 * result.
 */
package app.detail.track

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.Snackbar
import com.taobao.tmoversea.android.R

object SnackbarHelper {


    fun makeSnackbar(parent: View, message: CharSequence, duration: Int): Snackbar {
        val context = parent.context
        val sb = Snackbar.make(parent, message, duration)
        val sView = (sb.view as Snackbar.SnackbarLayout).apply {
            // Only the left and right padding change, to 12 passed through DisplayUtil2.dpToPx,
            // while top and bottom keep the layout's values.
            val padding = DisplayUtil2.dpToPx(context, 12F).toInt()
            setPadding(padding, paddingTop, padding, paddingBottom)
        }

        val textView = sView.findViewById<TextView>(R.id.snackbar_text)!!.apply {
            setTextColor(Color.WHITE)
            maxLines = 3
            ellipsize = TextUtils.TruncateAt.END
            // COMPLEX_UNIT_DIP keeps the size at 12 regardless of the user's font scale, unlike
            // sp.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
        }

        val actionView = sView.findViewById<TextView>(R.id.snackbar_action)!!.apply {
            setTextColor(ResourcesCompat.getColor(context.resources, R.color.detail_color_primary, null))
            isAllCaps = false
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
            background = null
        }

        sView.setBackgroundColor(
            ContextCompat.getColor(context, R.color.detail_snackbar_background)
        )

        return sb
    }

    fun showSnackbar(
        parent: View, text: String?,
        actionText: String? = null,
        duration: Int? = null,
        onActionClick: ((view: View) -> Unit)? = null
    ) {
        if (text != null) {
            // Null text shows nothing. A positive Snackbar duration is in milliseconds, so the
            // default keeps the bar up for 800 ms.
            val sb = makeSnackbar(parent, text, duration ?: 800)
            sb.run {
                // The action needs both non-empty text and a listener, and without them the bar
                // has no button.
                if (actionText != null && actionText.isNotEmpty() && onActionClick != null) {
                    setAction(actionText) { view -> onActionClick.invoke(view) }
                }
                // Zero elevation removes the bar's shadow.
                ViewCompat.setElevation(view, 0F)
                show()
            }
        }
    }

}
