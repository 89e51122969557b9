/*
 * Rotates through a list of strings in a TextSwitcher, with TextCarousel driving the rotation.
 * Styled attributes supply the color, size and line count that the switcher's factory applies to
 * each text view it creates. Once registered with a lifecycle, the view resumes rotation on
 * ON_RESUME and pauses it on ON_PAUSE.
 */
package com.taobao.global.detail.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.taobao.tmoversea.android.R;

import app.detail.track.DisplayUtil2;
import app.detail.model.TextCarousel;
import app.detail.resources.attrs.AppBarStyleables;

import java.util.List;

public class ScrollTextView extends FrameLayout implements LifecycleObserver {

  public TextSwitcher switcher;

  public TextCarousel textScroller;

  public int textColor;
  public float textSize;
  public int maxLines;

  /**
   * Static, so each construction overwrites it for every instance with the value for its own
   * context.
   */
  public static int defaultTextSize;

  public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#333333");

  public ScrollTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
    // Must follow readAttributes, because setFactory builds the switcher's views at once and
    // makeView reads textColor, textSize and maxLines.
    initViews();
  }

  public final void readAttributes(Context context, AttributeSet attrs) {
    // Needed as the fallback below, so it is set before the attributes are read
    defaultTextSize = DisplayUtil2.dpToPx(context, 12.0F);
    TypedArray array = context.obtainStyledAttributes(attrs, AppBarStyleables.ScrollTextView);
    textColor = array.getColor(0, DEFAULT_TEXT_COLOR);
    textSize = array.getDimension(1, defaultTextSize);
    // Defaults to a single line when the attribute is absent.
    maxLines = array.getInt(3, 1);
    array.recycle();
  }

  public final void initViews() {
    inflate(getContext(), R.layout.detail_switcher_text_layout, this);
    switcher = findViewById(R.id.textSwitcher);
    switcher.setFactory(new ViewSwitcher.ViewFactory() {
      @Override
      public View makeView() {
        AppCompatTextView textView = new AppCompatTextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
      }
    });
  }

  public void setTexts(List<String> texts, long seconds) {
    // The carousel is created once around the switcher and then reused; later calls only replace
    // its texts.
    if (textScroller == null) {
      textScroller = new TextCarousel(switcher, texts);
    } else {
      textScroller.setTexts(texts);
    }
    // A negative interval becomes one second, while zero is kept. For example, 3 seconds gives
    // 3000 milliseconds.
    if (seconds < 0) seconds = 1;
    textScroller.setInterval(seconds * 1000);
    textScroller.start();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void start() {
    // There is no carousel before setTexts is first called, so resume and pause do nothing until
    // then.
    if (textScroller != null) {
      textScroller.startRotation();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void stop() {
    if (textScroller != null) {
      textScroller.stopRotation();
    }
  }
}
