/*
 * Turns an HTML string into styled text, returning null for an empty string.
 */
package app.util

import android.os.Build
import android.text.Html

@Suppress("deprecation")
fun String.toHtmlText(): CharSequence? {
    return if (length > 0) {
        // Below API 24, newlines become <br>, since HTML parsing folds raw newlines into spaces.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(this, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM)
        } else {
            // 自定义 ListTagHandler 处理 list 填充
            Html.fromHtml(this.replace("\n", "<br>"), null, ListTagHandler())
        }
    } else
        null
}
