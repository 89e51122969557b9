/*
 * Paints a cover color only in the parts of each corner that lie outside a rounded corner, so
 * laying it over other content makes that content look rounded. The corner radii and the color
 * come from styled attributes or from the setters. On each onDraw call it builds two full-size
 * bitmaps, one of quarter-circle sectors and one of corner squares. It then composites the squares
 * over the sectors with SRC_OUT inside an offscreen layer, so only square pixels not covered by a
 * sector keep the color. Both bitmap builders reuse the shared canvas and rectF fields.
 */
package com.alibaba.global.message.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.tmoversea.android.R;

import app.res.styleable.attrs.AppBarStyleables;

public class RoundCoverView extends View {
    public Paint mPaint;

    public Paint roundRectPaint;

    public int coverColor = 0xFFFFFFFF;

    public int leftTopRadius;
    public int leftBottomRadius;
    public int rightTopRadius;
    public int rightBottomRadius;

    public PorterDuffXfermode xfermode;

    public RectF rectF = new RectF();

    public Canvas canvas = new Canvas();

    public RoundCoverView(Context context) {
        this(context, null);
    }

    public RoundCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each corner radius falls back to this dimension, in pixels, when its attribute is not
        // set in XML.
        final int defaultRadius = context.getResources().getDimensionPixelOffset(R.dimen.laz_msg_round_rect_radius);
        final TypedArray ta = context.obtainStyledAttributes(attrs, AppBarStyleables.RoundCoverView);
        leftTopRadius = ta.getDimensionPixelSize(2, defaultRadius);
        leftBottomRadius = ta.getDimensionPixelSize(1, defaultRadius);
        rightTopRadius = ta.getDimensionPixelSize(4, defaultRadius);
        rightBottomRadius = ta.getDimensionPixelSize(3, defaultRadius);
        // The color keeps the field's initial value when the attribute is absent.
        coverColor = ta.getColor(0, coverColor);
        ta.recycle();
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setFilterBitmap(false);
        mPaint.setStyle(Paint.Style.FILL);
        // SRC_OUT keeps the drawn source only where the destination is transparent, which is what
        // cuts the sectors out of the squares.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        roundRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas2) {
        super.onDraw(canvas2);
        final int width = getWidth();
        final int height = getHeight();
        // An offscreen layer makes SRC_OUT compare against the sector bitmap alone; drawn straight
        // onto the view canvas, the mode would also erase against whatever lies under the view.
        int s0 = canvas2.saveLayer(0, 0, width, height, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // 画扇形
        canvas2.drawBitmap(drawSector(width, height), 0, 0, mPaint);
        // 需要绘制上层
        mPaint.setXfermode(xfermode);
        // With leftTopRadius 10, the sector fills the top-left quarter of the circle in the square
        // 0..20, and the rect covers 0..10; pixel (1,1) is outside the circle and keeps
        // coverColor, while (9,9) is inside and turns transparent, so the sector color itself
        // never shows.
        canvas2.drawBitmap(drawRect(width, height), 0, 0, mPaint);

        // 不用时，需要把之前的清除掉
        mPaint.setXfermode(null);
        // 恢复
        canvas2.restoreToCount(s0);
    }

    private Bitmap drawSector(int w, int h) {
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bm);
        roundRectPaint.setColor(0xFFFFCC44);
        // Angles run clockwise from the positive x axis, so 180 plus 90 is the top-left quarter;
        // useCenter true fills a pie slice out to the arc's center, which is the inner point of
        // the corner square.
        canvas.drawArc(getRectF(0, 0, leftTopRadius * 2, leftTopRadius * 2), 180, 90, true, roundRectPaint);
        canvas.drawArc(getRectF(0, h - leftBottomRadius * 2, leftBottomRadius * 2, h), 90, 90, true, roundRectPaint);
        canvas.drawArc(getRectF(w - rightTopRadius * 2, 0, w, rightTopRadius * 2), 270, 90, true, roundRectPaint);
        canvas.drawArc(getRectF(w - rightBottomRadius * 2, h - rightBottomRadius * 2, w, h), 0, 90, true, roundRectPaint);
        return bm;
    }

    /**
     * Returns the single shared rectF, so each result must be used before the next call overwrites
     * it.
     */
    private RectF getRectF(float l, float t, float r, float b) {
        rectF.set(l, t, r, b);
        return rectF;
    }

    private Bitmap drawRect(int w, int h) {
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bm);
        roundRectPaint.setColor(coverColor);
        // Each square's side equals its radius, so it sits exactly under its quarter circle; with
        // radius 0 the square is empty and that corner stays uncovered.
        canvas.drawRect(getRectF(0, 0, leftTopRadius, leftTopRadius), roundRectPaint);
        canvas.drawRect(getRectF(0, h - leftBottomRadius, leftBottomRadius, h), roundRectPaint);
        canvas.drawRect(getRectF(w - rightTopRadius, 0, w, rightTopRadius), roundRectPaint);
        canvas.drawRect(getRectF(w - rightBottomRadius, h - rightBottomRadius, w, h), roundRectPaint);
        return bm;
    }

    /**
     * Parameter order is left-top, right-top, left-bottom, right-bottom; nothing is redrawn here,
     * so the new values show on the next onDraw.
     */
    public void setRadius(int lt, int rt, int lb, int rb) {
        this.leftTopRadius = lt;
        this.rightTopRadius = rt;
        this.leftBottomRadius = lb;
        this.rightBottomRadius = rb;
    }

    public void setCoverColor(int color) {
        this.coverColor = color;
    }
}
