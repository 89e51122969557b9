/*
 * Shows the header of an SKU popup: the product image, a bold price with a struck-through original
 * price and a discount, a selected-title line, and a stock count. The init block inflates the
 * layout into this ConstraintLayout and caches its child views, and every bind method relies on
 * those cached views. Callers push data through bindInfo, which hands it to the title, image,
 * stock and price binders. bindPrice can also be called alone to switch between the limited and
 * the normal price. Taps on the image go through ClickThrottle.throttle to a callback registered
 * with setProductImgClickCallback.
 */
package com.taobao.global.detail.components.skupanel.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface.BOLD
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.global.detail.components.sku.SkuInfo

import app.detail.track.ClickThrottle
import app.detail.track.ImageBinder

import com.taobao.tmoversea.android.R

/**
 * SKU 弹窗头部
 *
 * 1、展示价格，标题，图片，库存
 */
class SkuHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * These child views are looked up once in init after inflation. The !! there fails at
     * construction if the layout lacks one of the ids.
     */
    private lateinit var imageView: ImageView
    private lateinit var priceView: TextView
    private lateinit var originalPriceView: TextView
    private lateinit var discountView: TextView
    private lateinit var titleView: TextView
    private lateinit var stockView: TextView
    /**
     * Stays null until setProductImgClickCallback is called.
     */
    private var callback: ImageClickCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.detail_popup_sku_header, this, true)
        imageView = findViewById<ImageView>(R.id.image)!!
        priceView = findViewById<TextView>(R.id.text_price)!!
        originalPriceView = findViewById<TextView>(R.id.text_original_price)!!
        discountView = findViewById<TextView>(R.id.text_discount)!!
        titleView = findViewById<TextView>(R.id.text_title)!!
        stockView = findViewById<TextView>(R.id.tv_stock_info)!!
        // The strike-through flag is set here and again in bindPrice each time the original price
        // is shown.
        originalPriceView.paintFlags = originalPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        imageView.setOnClickListener(this)
    }

    /**
     * A null info skips all four binders, so the header keeps whatever it showed before.
     */
    fun bindInfo(info: SkuInfo?, isLimited: Boolean) {
        info?.let {
            bindTitle(it.title)
            loadImage(it.image)
            bindStock(it.stockQuantity)
            bindPrice(info, isLimited)
        }
    }

    private fun loadImage(imageUrl: String?) {
        ImageBinder.loadImage(imageView, imageUrl)
    }

    /**
     * Uses limitedAvailablePrice when isLimited is true and price otherwise. If info or the chosen
     * price is null, it returns before touching any view, so the previous price stays on screen.
     */
    fun bindPrice(info: SkuInfo?, isLimited: Boolean) {
        // isLimited ? 展示秒杀价 : 展示正常价
        val price = if (isLimited) {
            info?.limitedAvailablePrice ?: return
        } else {
            info?.price ?: return
        }
        originalPriceView.text = price.originalPriceText
        discountView.text = price.discountText
        priceView.setMaxLines(1)
        // Equal texts mean there is no markdown, so the original price and discount are hidden.
        // TextUtils.equals also treats two nulls as equal. For example, "$10" against "$10" hides
        // both, while "$8" against "$10" shows them.
        if (TextUtils.equals(price.priceText, price.originalPriceText)) {
            originalPriceView.visibility = View.GONE
            discountView.visibility = View.GONE
        } else {
            originalPriceView.paintFlags =
                originalPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            originalPriceView.visibility = View.VISIBLE
            discountView.visibility = View.VISIBLE
        }
        // Bolds the whole price text. A null priceText gives a null spannable, which clears
        // priceView.
        val spannableString = price.priceText?.let { priceText ->
            SpannableString(priceText).also { spannable ->
                spannable.setSpan(
                    StyleSpan(BOLD),
                    0,
                    priceText.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
        priceView.text = spannableString
    }

    private fun bindStock(stock: Long?) {
        // A null stock is shown as 0 in the pdp_stock_left string.
        stockView.text = resources.getString(R.string.pdp_stock_left, (stock ?: 0).toString())
    }

    private fun bindTitle(title: CharSequence?) {
        // Only a null title hides the view. An empty title stays visible.
        val isTitleVisible = (title != null)
        titleView.visibility = if (isTitleVisible) View.VISIBLE else View.GONE
        val builder = StringBuilder()
        builder.append(
            resources.getString(R.string.pdp_selected)
        ).append(title)
        titleView.text = builder.toString()
        // After the next layout pass, the title is fixed to the number of whole lines that fit its
        // measured height. For example, a height of 130 px with a lineHeight of 40 gives 3 lines.
        this.titleView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed first, so it runs once per bindTitle call instead of on
                // every later layout.
                titleView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val lineHeight = titleView.lineHeight.toFloat()
                // A zero lineHeight would divide by zero, so the listener returns without changing
                // the line count.
                val lineNumbers = if (lineHeight != 0f) {
                    (titleView.height / lineHeight).toInt()
                } else {
                    return
                }
                // setLines is called only when the count differs, so a title already on that many
                // lines is left alone.
                if (titleView.lineCount != lineNumbers) {
                    titleView.setLines(lineNumbers)
                }
            }
        })
    }

    /**
     * Only the image view reacts to clicks. With no callback registered, a tap does nothing.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.image) {
            ClickThrottle.throttle {
                callback?.onImageClick()
            }
        }
    }

    /**
     * Replaces any earlier callback, since only one is kept.
     */
    fun setProductImgClickCallback(callback: ImageClickCallback) {
        this.callback = callback
    }

    interface ImageClickCallback {
        fun onImageClick()
    }
}
