/*
 * An image view that clips whatever image it is given to an oval or a rounded rectangle, and can
 * stroke a border along the same outline. On construction it reads the shape type, corner radius
 * and border settings from styled attributes, builds a Shape, then wraps the current drawable.
 * Each of the three image setters then passes through applyShapeDrawable, which wraps a plain
 * drawable in an ImageShapeDrawable and installs it through the parent setter. The anonymous Shape
 * objects read hasBorder, borderWidth and strokePaint from the view on every draw, so border
 * changes take effect without rebuilding the shape. Border width and corner radius are scaled by
 * the ratio of the drawn area's width to the view's width.
 */
package com.taobao.global.detail.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.Shape
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import app.detail.resources.attrs.AppBarStyleables

class ShapeImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {
    /**
     * Assigned only by updateShape; until then applyShapeDrawable returns without wrapping.
     */
    private lateinit var shape: Shape

    /**
     * The last wrapper this view installed, compared by identity with the current drawable to tell
     * whether a new image arrived.
     */
    private var shapeDrawable: ImageShapeDrawable? = null

    private var hasBorder = false
    private var borderWidth: Int = 0
    private var borderColor: Int = 0
    /**
     * One paint shared by both shapes: setBorder sets its colour, and each draw recomputes its
     * width.
     */
    private val strokePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    }


    /**
     * Attributes must be read first, because wrapping needs the shape they produce.
     */
    init {
        readAttributes(context, attrs, 0)
        applyShapeDrawable()
    }

    override fun setImageBitmap(bm: Bitmap) {
        super.setImageBitmap(bm)
        applyShapeDrawable()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        applyShapeDrawable()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        applyShapeDrawable()
    }

    fun applyShapeDrawable() {
        // The parent constructor may set an image before the shape is read; init wraps it later.
        if (!::shape.isInitialized) return
        // Wrapping happens only when the current drawable differs from the recorded wrapper. A
        // null drawable clears the record, and a drawable that is already an ImageShapeDrawable is
        // left unwrapped and unrecorded.
        val oldDrawable = shapeDrawable
        val drawable = drawable
        if (oldDrawable !== drawable) {
            when {
                drawable == null -> {
                    shapeDrawable = null
                }
                drawable !is ImageShapeDrawable -> {
                    shapeDrawable = ImageShapeDrawable(getDrawable(), shape)
                    // Goes to the parent setter so the overridden setImageDrawable does not run
                    // and wrap the wrapper again.
                    super.setImageDrawable(shapeDrawable)
                }
            }
        }
    }

    /**
     * 读取xml属性，设置形状和边框
     */
    fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Values are read by their index in the AppBarStyleables.ShapeImageView array, and
        // defaults apply when an attribute is absent.
        with(
            context.obtainStyledAttributes(
                attrs,
                AppBarStyleables.ShapeImageView,
                defStyleAttr,
                0
            )
        ) {
            val shapeType: Int
            val radius: Int
            val borderWidth: Int
            val hasBorder: Boolean
            val borderColor: Int
            if (this != null) {
                //形状类型
                shapeType = getInt(1, 0)
                //圆角半径
                radius = getDimensionPixelSize(0, 0)
                //边框宽度
                borderWidth = getDimensionPixelSize(4, 0)
                //边框颜色
                borderColor = getColor(2, Color.GRAY)
                //是否显示边框
                hasBorder = getBoolean(3, false)
                // The typed array must not be read after recycling, so every value is copied into
                // locals first.
                recycle()
            } else {
                shapeType = 0
                radius = 0
                borderWidth = 0
                borderColor = Color.GRAY
                hasBorder = false
            }

            // The shape is built before the border is applied, and setBorder invalidates only when
            // a border value actually changed.
            updateShape(shapeType, radius)
            setBorder(hasBorder, borderWidth, borderColor)
        }
    }

    /**
     * Only types 0 and 1 are accepted; any other value throws IllegalStateException, and during
     * construction that escapes the constructor. The radius is captured by the shape, so changing
     * it takes a new updateShape call.
     */
    fun updateShape(shapeType: Int, radius: Int) {
        //根据类型创建形状：0为椭圆，1为圆角矩形
        shape = when (shapeType) {
            0 -> object : OvalShape() {
                // Reused on every draw instead of allocating a rectangle per frame.
                val rectF = RectF()
                override fun draw(canvas: Canvas, paint: Paint) {
                    rectF.set(canvas.clipBounds)
                    //与形状区域取交集，得到可视区域
                    rectF.intersect(rect())
                    if (hasBorder) {
                        //根据视图宽和边宽比例算出实时边宽
                        val strokeWidth = borderWidth * rectF.width() / this@ShapeImageView.width
                        strokePaint.strokeWidth = strokeWidth
                        //将可视区域边界向内移动半个边宽，以便完整画出边框
                        rectF.inset(strokeWidth / 2f, strokeWidth / 2f)
                    }
                    //画椭圆区域
                    canvas.drawOval(rectF, paint)
                    if (hasBorder) {
                        //画边框
                        canvas.drawOval(rectF, strokePaint)
                    }
                }
            }
            1 -> object : RectShape() {
                // Path and rectangle are reused across draws and reset before each one.
                val path = Path()
                val rectF = RectF()

                override fun draw(canvas: Canvas, paint: Paint) {
                    rectF.set(canvas.clipBounds)
                    rectF.intersect(rect())
                    if (hasBorder) {
                        val strokeWidth = borderWidth * rectF.width() / this@ShapeImageView.width
                        strokePaint.strokeWidth = strokeWidth
                        rectF.inset(strokeWidth / 2f, strokeWidth / 2f)
                    }
                    // Radius 20 on a 200 px view gives 20 when the area is 200 px wide and 10 when
                    // it is 100 px wide.
                    val cornerRadius = radius * rectF.width() / this@ShapeImageView.width
                    path.reset()
                    //圆角值是按视图宽度比例计算出来的实时输出值
                    path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
                    // Smooths the bitmap shader when the image is scaled into the area.
                    paint.isFilterBitmap = true
                    //通过path画出可视区域(圆角矩形)
                    canvas.drawPath(path, paint)
                    if (hasBorder) {
                        //画边框
                        canvas.drawPath(path, strokePaint)
                    }
                }
            }
            else -> throw IllegalStateException("Unsupported shape type: $shapeType")
        }
        // Null until the first image is wrapped; otherwise the installed wrapper takes the new
        // outline.
        shapeDrawable?.shape = shape
    }

    /**
     * A null width or colour keeps the current value. The stored colour reaches strokePaint only
     * while the border is enabled, so a colour set while the border is off applies once it is
     * turned on.
     */
    fun setBorder(
        hasBorder: Boolean,
        borderWidth: Int? = null,
        borderColor: Int? = null
    ) {
        var changed = false
        if (this.hasBorder != hasBorder) {
            this.hasBorder = hasBorder
            changed = true
        }
        if (borderWidth != null && this.borderWidth != borderWidth) {
            this.borderWidth = borderWidth
            changed = true
        }
        if (borderColor != null && this.borderColor != borderColor) {
            this.borderColor = borderColor
            changed = true
        }
        if (this.hasBorder) {
            strokePaint.color = this.borderColor
        }
        if (changed) {
            invalidate()
        }
    }

    /**
     * Bitmaps are painted through a BitmapShader and solid colours through the paint colour, so
     * ShapeDrawable's fill of the shape draws the image itself. Any other drawable is drawn
     * directly into the bounds before the shape.
     */
    class ImageShapeDrawable(private val drawable: Drawable, shape: Shape) :
        ShapeDrawable(shape) {

        init {
            // Clears the padding on API 16 and below.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                setPadding(0, 0, 0, 0)
            }

            // Copies the source's intrinsic size so the view measures as it would for the
            // unwrapped image.
            intrinsicWidth = drawable.intrinsicWidth
            intrinsicHeight = drawable.intrinsicHeight

            when (drawable) {
                is BitmapDrawable -> {
                    // A bitmap drawable with no bitmap leaves the paint without a shader.
                    drawable.bitmap?.let {
                        paint.shader =
                            BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                    }
                }
                is ColorDrawable -> {
                    paint.color = drawable.color
                }
            }
        }

        override fun onDraw(shape: Shape, canvas: Canvas, paint: Paint) {
            // The source draws itself first; the shape then fills with transparent paint, so only
            // the border stroke, which uses strokePaint, shows on top. Afterwards the paint colour
            // is set to black.
            if (drawable !is BitmapDrawable && drawable !is ColorDrawable) {
                drawable.bounds = bounds
                drawable.draw(canvas)
                paint.color = Color.TRANSPARENT
                super.onDraw(shape, canvas, paint)
                paint.color = Color.BLACK
            } else {
                // The fill paint already carries the bitmap shader or the colour set in init.
                super.onDraw(shape, canvas, paint)
            }
        }
    }
}
