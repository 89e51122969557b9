/*
 * Rounds a view's corners in one of two ways, chosen once by init. With four equal radii on
 * Lollipop or later, the view is clipped to a rounded outline and isClipToOutline turns true.
 * Otherwise the host draws its children inside a layer opened by beginClipLayer, then drawCorners
 * erases each rounded corner and restores the layer. The corner drawers share one Path and reset
 * it before each shape.
 */
package com.tmall.falsework.ui.widget.clipcorner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import app.detail.resources.attrs.AppBarStyleables

internal class ClipCornerHelper {
    /**
     * Built only when applyClip takes the erasing branch, so beginClipLayer and drawCorners must
     * not run while isClipToOutline is true.
     */
    private lateinit var roundPaint: Paint
    private lateinit var imagePaint: Paint
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f
    private val path by lazy {
        Path()
    }
    var isClipToOutline = false
        private set

    fun drawCorners(view: View, canvas: Canvas) {
        drawTopLeftCorner(canvas)
        drawTopRightCorner(view, canvas)
        drawBottomLeftCorner(view, canvas)
        drawBottomRightCorner(view, canvas)
        // Pops the layer saved by beginClipLayer, so both must be called in the same draw pass,
        // with beginClipLayer first.
        canvas.restore()
    }

    fun beginClipLayer(canvas: Canvas) {
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        // Drawing the children into a separate layer lets the DST_OUT shapes clear only their
        // pixels, which leaves the corners transparent.
        canvas.saveLayer(rect, imagePaint, Canvas.ALL_SAVE_FLAG)
    }

    private fun drawBottomLeftCorner(view: View, canvas: Canvas) {
        if (bottomLeftRadius > 0f) {
            val height = view.height
            path.reset()
            // Walks down the left edge to the corner, along the bottom, then arcs back. With r =
            // 10 and height 100 it goes from (0, 90) to (0, 100) to (10, 100), then arcs inside
            // the box x 0..20, y 80..100.
            path.moveTo(0f, height - bottomLeftRadius)
            path.lineTo(0f, height.toFloat())
            path.lineTo(bottomLeftRadius, height.toFloat())
            path.arcTo(
                RectF(
                    0f,
                    height - 2 * bottomLeftRadius,
                    2 * bottomLeftRadius,
                    height.toFloat()
                ), 90f, 90f
            )
            path.close()
            canvas.drawPath(path, roundPaint)
        }
    }

    private fun drawBottomRightCorner(view: View, canvas: Canvas) {
        if (bottomRightRadius > 0) {
            val width = view.width
            val height = view.height
            path.reset()
            path.moveTo((width - bottomRightRadius).toFloat(), height.toFloat())
            path.lineTo(width.toFloat(), height.toFloat())
            path.lineTo(width.toFloat(), (height - bottomRightRadius).toFloat())
            path.arcTo(
                RectF(
                    (width - 2 * bottomRightRadius).toFloat(),
                    (height - 2 * bottomRightRadius).toFloat(),
                    width.toFloat(),
                    height.toFloat()
                ), 0f, 90f
            )
            path.close()
            canvas.drawPath(path, roundPaint)
        }
    }

    private fun drawTopLeftCorner(canvas: Canvas) {
        if (topLeftRadius > 0f) {
            path.reset()
            path.moveTo(0f, topLeftRadius)
            path.lineTo(0f, 0f)
            path.lineTo(topLeftRadius, 0f)
            // Starting at -90 degrees and sweeping -90 runs the arc counterclockwise from (r, 0),
            // where the lines ended, to (0, r), where the path began.
            path.arcTo(RectF(0f, 0f, 2 * topLeftRadius, 2 * topLeftRadius), -90f, -90f)
            path.close()
            canvas.drawPath(path, roundPaint)
        }
    }

    private fun drawTopRightCorner(view: View, canvas: Canvas) {
        if (topRightRadius > 0f) {
            val width = view.width
            path.reset()
            path.moveTo(width - topRightRadius, 0f)
            path.lineTo(width.toFloat(), 0f)
            path.lineTo(width.toFloat(), topRightRadius)
            path.arcTo(
                RectF(
                    width - 2 * topRightRadius,
                    0f,
                    width.toFloat(),
                    2 * topRightRadius
                ), 0f, -90f
            )
            path.close()
            canvas.drawPath(path, roundPaint)
        }
    }

    fun init(view: View, context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, AppBarStyleables.CornerLinearLayout)
        // Index 0 is a shared radius used as the default for the four per-corner indices; with
        // nothing set, every radius is 0.
        val radius = a.getDimension(0, 0f)
        topLeftRadius = a.getDimension(3, radius)
        bottomLeftRadius =
            a.getDimension(1, radius)
        topRightRadius =
            a.getDimension(4, radius)
        bottomRightRadius =
            a.getDimension(2, radius)
        a.recycle()
        applyClip(view)
    }

    private fun applyClip(view: View) {
        // Outline clipping takes one radius, so it is used only when all four radii match. That
        // includes all being 0, which gives a plain rectangular clip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
            topLeftRadius == topRightRadius &&
            topRightRadius == bottomRightRadius &&
            bottomRightRadius == bottomLeftRadius
        ) {
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, topLeftRadius)
                }
            }
            view.clipToOutline = true
            isClipToOutline = true
        } else {
            roundPaint = Paint().apply {
                color = -0x1
                isAntiAlias = true
                style = Paint.Style.FILL
                // DST_OUT makes each filled corner shape clear the pixels already drawn under it
                // instead of painting over them.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            }
            imagePaint = Paint().apply {
                xfermode = null
            }
        }
    }
}
