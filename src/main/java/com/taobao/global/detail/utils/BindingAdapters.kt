/*
 * Supplies static data-binding adapters that map custom XML attributes onto views: header texts,
 * layout height and margins, padding, styled price text, scrolling texts, voucher data,
 * strike-through and a loading spinner. Float dimensions are rounded to whole pixels, and adapters
 * that change layout params call requestLayout so the new values take effect. The price adapter
 * builds its spans through the private applyHighlightSpan helper.
 */
package com.taobao.global.detail.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.util.NullSafe
import com.alibaba.global.detail.components.voucher.VoucherListModel
import com.taobao.global.detail.components.variations.SectionHeaderView
import com.taobao.global.detail.components.voucher.popup.VoucherListView
import com.taobao.global.detail.widget.ScrollTextView
import com.tmall.falsework.ui.widget.LoadingBar
import kotlin.math.roundToInt

object BindingAdapters {

    @JvmStatic
    @BindingAdapter(value = ["descText"])
    fun bindDescText(view: SectionHeaderView, descText: CharSequence?) {
        view.setDescText(descText)
    }

    @JvmStatic
    @BindingAdapter(value = ["sectionTitle"])
    fun bindTitleText(view: SectionHeaderView, sectionTitle: CharSequence?) {
        view.setTitleText(sectionTitle)
    }

    @JvmStatic
    @BindingAdapter(value = ["android:layout_maxHeight"], requireAll = false)
    fun bindHeight(view: View, maxHeight: Float?) {
        // Does nothing while the view has no layout params yet.
        view.layoutParams?.let {
            // Sets the height exactly rather than capping it, and a null value falls back to
            // MATCH_PARENT; for example 120.6f becomes 121 px.
            it.height = maxHeight?.roundToInt() ?: ViewGroup.LayoutParams.MATCH_PARENT
            view.requestLayout()
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["layout_margin"])
    fun bindMargin(view: View, leftMargin: Float?) {
        view.layoutParams?.let {
            // One value is applied to all four sides; non-margin params or a null value leave the
            // margins untouched.
            if (it is ViewGroup.MarginLayoutParams && leftMargin != null) {
                val margin = leftMargin.roundToInt()
                it.leftMargin = margin
                it.topMargin = margin
                it.rightMargin = margin
                it.bottomMargin = margin
                view.requestLayout()
            }
        }
    }

    @JvmStatic
    @BindingAdapter(value = [
        "layout_marginLeft",
        "layout_marginTop",
        "layout_marginRight",
        "layout_marginBottom"], requireAll = false)
    /**
     * With requireAll = false, any subset of the four attributes triggers this adapter, and each
     * null side keeps its current margin.
     */
    fun bindMargins(view: View, leftMargin: Float?, topMargin: Float?, rightMargin: Float?, bottomMargin: Float?) {
        view.layoutParams?.let {
            if (it is ViewGroup.MarginLayoutParams) {
                if (leftMargin != null) {
                    it.leftMargin = leftMargin.roundToInt()
                }

                if (topMargin != null) {
                    it.topMargin = topMargin.roundToInt()
                }

                if (rightMargin != null) {
                    it.rightMargin = rightMargin.roundToInt()
                }

                if (bottomMargin != null) {
                    it.bottomMargin = bottomMargin.roundToInt()
                }

                // Runs even when all four values are null, as long as the params support margins.
                view.requestLayout()
            }
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["android:layout_marginEnd"])
    fun bindMarginEnd(view: View, marginEnd: Float?) {
        view.layoutParams?.let {
            if (it is ViewGroup.MarginLayoutParams) {
                // Writes the same value to marginEnd and rightMargin; a null value resets both to
                // 0.
                val margin = marginEnd?.roundToInt() ?: 0
                it.marginEnd = margin
                it.rightMargin = margin
                view.requestLayout()
            }
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["android:paddingHorizontal"])
    fun bindHorizontalPadding(view: View, paddingHorizontal: Float) {
        // Left and right both get the rounded value, while the current top and bottom padding are
        // kept.
        paddingHorizontal.roundToInt().let { view.setPadding(it, view.paddingTop, it, view.paddingBottom) }
    }

    @JvmStatic
    @BindingAdapter(value = ["android:paddingVertical"])
    fun bindVerticalPadding(view: View, paddingVertical: Float) {
        // Top and bottom both get the rounded value, while the current left and right padding are
        // kept.
        paddingVertical.roundToInt().let { view.setPadding(view.paddingLeft, it, view.paddingRight, it) }
    }

    @JvmStatic
    @BindingAdapter(value = ["price", "priceSign", "signSize"], requireAll = false)
    fun bindPriceText(view: TextView, price: CharSequence?, priceSign: String?, signSize: Float?) {
        // A styled price is built only from price, sign and size together; when the helper yields
        // null, the unstyled price is shown.
        val newPrice = NullSafe.runIfAllNotNull3(price, priceSign, signSize) { _text: CharSequence, subText: String, size: Float ->
            _text.applyHighlightSpan(subText, AbsoluteSizeSpan(size.roundToInt()))
        }
        view.text = newPrice ?: price
    }

    @JvmStatic
    @BindingAdapter(value = ["scrollTexts", "textSwitchInterval"], requireAll = false)
    fun bindScrollTexts(view: ScrollTextView, scrollTexts: List<String>?, textSwitchInterval: Int) {
        // With requireAll = false, a missing interval attribute arrives as the primitive default
        // 0.
        view.setTexts(scrollTexts, textSwitchInterval.toLong())
    }

    @JvmStatic
    @BindingAdapter(value = ["voucherListData"])
    fun bindVoucherList(view: VoucherListView, data: VoucherListModel?) {
        view.setData(data)
    }

    @JvmStatic
    @BindingAdapter("strikeThrough")
    fun bindStrikeThrough(textView: TextView, strikeThrough: Boolean) {
        if (strikeThrough) {
            // OR sets only the strike flag and keeps the other paint flags; the else branch clears
            // just that flag with an AND of its inverse.
            textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            textView.paintFlags = textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["robust_loading"])
    fun bindLoading(view: LoadingBar, isLoading: Boolean?) {
        // Null counts as not loading, so the bar is hidden and stopped.
        if (isLoading == true) {
            view.visibility = View.VISIBLE
            view.startSpinning()
        } else {
            view.visibility = View.GONE
            view.stopSpinning()
        }
    }

    /**
     * Applies highlightSpan to the first occurrence of textBefore and bolds everything after it,
     * or bolds the whole text when textBefore is empty or absent; e.g. "$12.50" with sign "$" gets
     * the size span on 0..1 and bold on 1..6.
     */
    private fun CharSequence.applyHighlightSpan(textBefore: String, highlightSpan: Any): CharSequence {
        val newText = this
        // An existing Spannable gets its spans added in place, so the caller's object changes;
        // other text is wrapped in a new SpannableString.
        val spannable = if (newText is Spannable) newText else SpannableString(newText)
        val strLen = textBefore.length
        // An empty sign skips indexOf, since searching for an empty string would match at 0.
        var start = if (strLen > 0) spannable.indexOf(textBefore) else -1

        if (start >= 0) {
            spannable.setSpan(highlightSpan, start, start + strLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), start + strLen, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        return spannable
    }
}
