/*
 * Section header that inflates a title, a description, a more icon and a content container into
 * itself, and exposes them through setters and getters.
 */
package com.taobao.global.detail.components.variations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taobao.tmoversea.android.R;

import app.detail.track.DisplayUtil2;

public class SectionHeaderView extends ConstraintLayout {
  public TextView titleView;
  public TextView descView;
  public ImageView moreView;

  public FrameLayout contentContainer;

  public SectionHeaderView(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public SectionHeaderView(Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i);
    init();
  }

  public final void init() {
    // Sets 6dp of bottom padding before inflation and clears the other three sides to zero.
    setPadding(0, 0, 0, DisplayUtil2.dpToPx(getContext(), 6.0F));
    inflate(getContext(), R.layout.detail_section_header, this);
    titleView = findViewById(R.id.section_header_title);
    descView = findViewById(R.id.section_header_desc);
    moreView = findViewById(R.id.section_header_more);
    contentContainer = findViewById(R.id.content_container);
  }

  public void setTitleText(int textId) {
    titleView.setText(textId);
  }

  /**
   * Unlike the CharSequence overload, this leaves the visibility of descView and contentContainer
   * unchanged.
   */
  public void setDescText(int textId) {
    descView.setText(textId);
  }

  public void setTitleText(CharSequence text) {
    titleView.setText(text);
  }

  public void setDescText(CharSequence text) {
    // Showing text hides the content container in favour of the description.
    descView.setVisibility(VISIBLE);
    contentContainer.setVisibility(GONE);
    descView.setText(text);
  }

  public TextView getTitleView() {
    return titleView;
  }

  public TextView getDescView() {
    return descView;
  }

  public View getMoreView() {
    return moreView;
  }
}
