/*
 * Drawable that lays out a fixed string with a StaticLayout sized to its bounds width and draws
 * that layout at the canvas origin. The layout is rebuilt on every bounds change, so line wrapping
 * follows whatever width the host assigns.
 */
package app.search.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

// 自定义绘图组件，支持文字的渲染及动态排版
public class TextDrawable extends Drawable {
  public String text;            // 文本内容
  public TextPaint paint;        // 文字画笔
  public StaticLayout layout;    // 排版引擎

  public TextDrawable(String text, int color, int size) {
    this.text = text;
    this.paint = new TextPaint();
    paint.setColor(color);
    paint.setTextSize(size);
    paint.setAntiAlias(true); // 开启抗锯齿
    // Bounds are still empty at this point, so this first layout has width 0 and is replaced once
    // setBounds supplies a real width.
    buildLayout(text); // 创建排版
  }

  public final void buildLayout(String text) {
    int width = getBounds().width(); // 获取绘制宽度
    // Spacing multiplier 1 and extra 0 keep the normal line height, and includePad false drops the
    // extra font padding.
    layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
  }

  @Override
  public void draw(Canvas canvas) {
    paint.getTextSize();
    layout.draw(canvas);
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
  }

  @Override
  public int getOpacity() {
    // Reported as translucent because only the glyph pixels are painted.
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // Rebuilt after the superclass records the new bounds, so getBounds in buildLayout already
    // returns the new width.
    buildLayout(text);
  }
}
