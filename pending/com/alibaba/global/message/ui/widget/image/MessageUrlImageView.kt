/*
 * Embeds an image view built by MBUIConfigManager.uiCustomer.createImageView and forwards calls to
 * it. The child is created once, while the properties are initialised, then added in the init
 * block so that it fills this frame. UrlImageControl calls go through the child's UrlImageControl
 * side. Tag and listener calls go through its ImageView side, so the returned object must be both.
 */
package com.alibaba.global.message.ui.widget.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.alibaba.global.message.ui.widget.MBUIConfigManager

import app.ui.widget.api.UrlImageControl

// Hosts the image view supplied by the configured UI customizer and forwards calls to it
class MessageUrlImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), UrlImageControl {

    /**
     * Created with this view's own constructor arguments, so XML attributes reach the child.
     */
    private val iUrlImageView:UrlImageControl? = MBUIConfigManager.uiCustomer.createImageView(context, attrs, defStyleAttr);

    init {
        // MATCH_PARENT in both directions makes the child take this frame's full size, so this
        // frame's layout size decides the image size.
        val lp: FrameLayout.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        (iUrlImageView as ImageView).setLayoutParams(lp)
        addView((iUrlImageView as ImageView))
    }


    override fun asyncSetImageUrl(url: String?) {
        iUrlImageView!!.asyncSetImageUrl(url)
    }

    /**
     * Reads and writes the child's tag rather than this frame's own. Code that tags this view
     * therefore tags the inner image view.
     */
    override fun getTag(): Any? {
        return (iUrlImageView as ImageView).getTag()
    }

    override fun setAutoRelease(autoRelease: Boolean) {
        iUrlImageView!!.setAutoRelease(autoRelease)
    }

    override fun setErrorImageResId(resid: Int) {
        iUrlImageView!!.setErrorImageResId(resid)
    }

    override fun setImageDrawable(newDrawable: Drawable) {
        iUrlImageView!!.setImageDrawable(newDrawable)
    }

    override fun setImageResource(resId: Int) {
        iUrlImageView!!.setImageResource(resId)
    }

    override fun setImageUrl(url: String?) {
        iUrlImageView!!.setImageUrl(url)
    }

    /**
     * The listener is set on the child, not on this frame. Touches on the image reach the child
     * first.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        (iUrlImageView as ImageView).setOnClickListener(listener)
    }

    override fun setOnLongClickListener(listener: View.OnLongClickListener?) {
        (iUrlImageView as ImageView).setOnLongClickListener(listener)
    }

    override fun setOnTouchListener(l: View.OnTouchListener) {
        (iUrlImageView as ImageView).setOnTouchListener(l)
    }

    override fun setPlaceHoldImageResId(resid: Int) {
        iUrlImageView!!.setPlaceHoldImageResId(resid)
    }

    override fun setSkipAutoSize(skipAutoSize: Boolean) {
        iUrlImageView!!.setSkipAutoSize(skipAutoSize)
    }

    override fun setTag(tag: Any?) {
        (iUrlImageView as ImageView).setTag(tag)
    }

    /**
     * Keyed tags live on the child as well, the same as the untagged getTag and setTag above.
     */
    override fun getTag(key: Int): Any? {
        return (iUrlImageView as ImageView).getTag(key)
    }

    override fun setTag(key: Int, tag: Any?) {
        (iUrlImageView as ImageView).setTag(key,tag)
    }
}
