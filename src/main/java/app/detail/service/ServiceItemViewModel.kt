/*
 * Adds HTML content whose links are routed through LiveData, plus a visibility flag, to the base
 * service item model. At construction the content is converted from HTML and every URLSpan is
 * replaced by a ClickableSpan. A tap posts that link's URL to urlEvents for an observer to act on.
 * Visibility starts true and flips on each toggleVisible call.
 */
package app.detail.service

import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.toHtmlText
import com.alibaba.global.detail.components.service.ServiceDataModel

open class ServiceItemViewModel(item: ServiceDataModel.ServiceItem? = null) : ServiceItemBaseViewModel(item) {
    private val visible = MutableLiveData<Boolean>()
    /**
     * linkifyContent runs here before urlEvents is assigned. This works because the click handlers
     * read urlEvents only when a link is tapped, which happens after construction.
     */
    private val content = linkifyContent(item?.content ?: "")
    private val urlEvents = MutableLiveData<String>()

    /**
     * Returns null when toHtmlText yields null. Otherwise the return inside apply hands back the
     * builder with its spans rewritten.
     */
    fun linkifyContent(s: String): CharSequence? {
        s.toHtmlText()?.let {
            SpannableStringBuilder(it).apply {
                getSpans(0, it.length, URLSpan::class.java).forEach {
                    makeSpanClickable(this, it)
                }
                return this
            }
        }
        return null
    }

    open fun getContent(): CharSequence? = content

    fun getUrlEvents() = urlEvents

    fun getVisible(): LiveData<Boolean> = visible
    fun toggleVisible() {
        // A null value counts as false. Since init sets true, the first toggle gives false and the
        // next gives true.
        visible.value = !(visible.value ?: false)
    }

    init {
        visible.value = true
    }

    fun makeSpanClickable(
        spannableStringBuilder: SpannableStringBuilder,
        urlSpan: URLSpan
    ) {
        val spanStart = spannableStringBuilder.getSpanStart(urlSpan)
        val spanEnd = spannableStringBuilder.getSpanEnd(urlSpan)
        val spanFlags = spannableStringBuilder.getSpanFlags(urlSpan)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                urlEvents.value = urlSpan.url
            }
        }
        // The URLSpan is removed before the clickable span is set over the same start, end and
        // flags, so each link range keeps exactly one span.
        spannableStringBuilder.removeSpan(urlSpan)
        spannableStringBuilder.setSpan(clickableSpan, spanStart, spanEnd, spanFlags)
    }
}
