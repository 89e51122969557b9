package com.zalnotra.android.search.uikit;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import base.framework.bitmap.processor.BitmapProcessor;

/**
 * Draws a bitmap with rounded corners, either on all sides or on a single side,
 * scaled center-crop to the target size.
 */
public class RoundedCornersBitmapProcessor implements BitmapProcessor {
  public final int width;
  public final int height;
  public final int radius;
  public final int margin;
  public final CornerType cornerType;
  public final ImageView.ScaleType scaleType;


  /**
   * Ordinals go into getId, so reordering these constants changes every id.
   */
  public enum CornerType {
    ALL,
    TOP,
    BOTTOM,
    LEFT,
    RIGHT,
  }


  public RoundedCornersBitmapProcessor(int width, int height, int radius, int margin, CornerType cornerType, ImageView.ScaleType scaleType) {
    this.width = width;
    this.height = height;
    this.radius = radius;
    this.margin = margin;
    this.cornerType = cornerType;
    this.scaleType = scaleType == null ? ImageView.ScaleType.CENTER_CROP : scaleType;
  }

  /** All corners rounded, the bitmap kept at its own size. */
  public RoundedCornersBitmapProcessor(int radius, int margin) {
    this(0, 0, radius, margin, CornerType.ALL, null);
  }

  @Override
  public String getId() {
    // Every constructor argument is part of the id, so processors that draw differently never
    // share an id.
    return "W" + width + "$H" + height + "$R" + radius + "$M" + margin + "$P" + cornerType.ordinal() + "$T" + scaleType.ordinal();
  }

  @Override
  public Bitmap process(String source, BitmapProcessor.BitmapPool bitmapPool, Bitmap sourceBitmap) {
    // We're going to draw the source bitmap as a shader into the right rect, and then draw the corners
    // If the input bitmap already has the target size, it is drawn unscaled.
    int sourceWidth = sourceBitmap.getWidth();
    int sourceHeight = sourceBitmap.getHeight();
    // Scaling is off when either target dimension is zero or negative. The output then keeps the
    // source size.
    boolean needsScaling = width > 0 && height > 0 && (width != sourceWidth || height != sourceHeight);
    float scale = 1;
    float xoff = 0;
    float yoff = 0;
    if (needsScaling) {
      // Only center crop is scaled; other scale types keep the source at its original size
      switch (scaleType) {
        case CENTER_CROP:
          // Fitting the target rectangle with source rectangle and centering it
          if (sourceWidth*height > sourceHeight*width) {
            // The source bitmap is proportionally wider than desired, so the height decides the scale
            scale = ((float) height)/sourceHeight;
            float scaledWidth = sourceWidth*scale;
            sourceWidth = (int) (scaledWidth + 0.5);
            xoff = (width - scaledWidth)*0.5f;
            sourceHeight = height;
          } else {
            scale = ((float) width)/sourceWidth;
            float scaledHeight = sourceHeight*scale;
            sourceHeight = (int) (scaledHeight + 0.5);
            yoff = (height - scaledHeight)*0.5f;
            sourceWidth = width;
          }
          break;
      }
    }

    // ARGB_8888 has an alpha channel. Only pixels inside the drawn shapes are painted, and the
    // rest stay as obtained from the pool.
    Bitmap target = needsScaling ? bitmapPool.getBitmap(width, height, Bitmap.Config.ARGB_8888)
                                 : bitmapPool.getBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);

    Canvas targetCanvas = new Canvas(target);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    // CLAMP repeats edge pixels, so an unscaled source smaller than the target fills the rest with
    // its edge colours instead of tiling.
    BitmapShader fillShader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    if (needsScaling) {
      Matrix localMatrix = new Matrix();
      // The translation is applied after the scale, so offsets are in target pixels, e.g. -50 in
      // the example above.
      localMatrix.setScale(scale, scale);
      localMatrix.postTranslate(xoff, yoff);
      fillShader.setLocalMatrix(localMatrix);
    }
    paint.setShader(fillShader);
    // Now draw all the corners
    if (needsScaling) {
      drawCorners(targetCanvas, paint, width, height);
    } else {
      drawCorners(targetCanvas, paint, sourceWidth, sourceHeight);
    }
    return target;
  }

  /**
   * margin insets the shape on all four sides.
   */
  public final void drawCorners(Canvas targetCanvas, Paint paint, float width, float height) {
    float right = width - margin;
    float bottom = height - margin;
    float left = margin;
    float top = margin;
    RectF rect = null;
    RectF complementaryRect = null;
    switch (cornerType) {
      case ALL:
        rect = new RectF(left, top, right, bottom);
        break;
      case TOP:
        // The round rect, 2*radius tall, rounds the top corners. The complementary rect starts
        // radius lower, squaring off the round rect's lower corners and filling the rest. Example:
        // height 100, radius 8 gives a round rect over 0..16 and a fill over 8..100.
        rect = new RectF(left, top, right, top + 2*radius);
        complementaryRect = new RectF(left, top + radius, right, bottom);
        break;
      case BOTTOM:
        rect = new RectF(left, bottom - 2*radius, right, bottom);
        complementaryRect = new RectF(left, top, right, bottom - radius);
        break;
      case LEFT:
        rect = new RectF(left, top, left + 2*radius, bottom);
        complementaryRect = new RectF(left + radius, top, right, bottom);
        break;
      case RIGHT:
        rect = new RectF(right - 2*radius, top, right, bottom);
        complementaryRect = new RectF(left, top, right - radius, bottom);
        break;
    }

    // Both shapes use the same shader paint, so the overlap joins without a seam.
    targetCanvas.drawRoundRect(rect, radius, radius, paint);
    if (complementaryRect != null) {
      targetCanvas.drawRect(complementaryRect, paint);
    }
  }
}
