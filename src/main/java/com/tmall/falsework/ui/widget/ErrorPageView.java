/*
 * Shows an error screen made of an icon, a title, a subtitle and up to two buttons, all inflated
 * from a layout resource into this view. Construction inflates the children, reads an integer
 * style attribute into errorType and applies it: type 0 or 1 picks a preset icon and title, and
 * other values keep the layout's own. The text setters hide a view for null or empty text and show
 * it otherwise. The listener setters place the buttons side by side or center one, depending on
 * whether the other button is visible at that moment, so calling the text setters first changes
 * the arrangement.
 */
package com.tmall.falsework.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.taobao.tmoversea.android.R;

import app.ui.helper.UiUtils2;

public class ErrorPageView extends RelativeLayout {
  public AppCompatImageView icon;
  public AppCompatTextView titleView;
  public AppCompatTextView subtitleView;
  public AppCompatButton refreshButton;
  public AppCompatButton reportButton;

  public int errorType;

  /**
   * The order matters: the views must exist before applyErrorType touches icon and titleView, and
   * readAttributes must run before it so errorType holds the styled value rather than the field
   * default of 0.
   */
  public ErrorPageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
    readAttributes(context, attrs);
    applyErrorType(errorType);
  }

  /**
   * Only the visuals change; the errorType field is not updated here.
   */
  public void applyErrorType(int type) {
    switch (type) {
      case 0:
        icon.setImageResource(R.drawable.ic_system_error);
        titleView.setText(R.string.uikit_system_error);
        break;
      case 1:
        icon.setImageResource(R.drawable.ic_network_error);
        titleView.setText(R.string.uikit_network_error);
        break;
    }
  }

  public final void initViews() {
    // With attachToRoot true the children are added to this view and the returned root is this
    // view, so the lookups below search the inflated children.
    View root = LayoutInflater.from(getContext()).inflate(R.layout.view_error_page, this, true);
    icon = root.findViewById(R.id.error_page_icon);
    titleView = root.findViewById(R.id.error_page_title);
    subtitleView = root.findViewById(R.id.error_page_subtitle);
    refreshButton = root.findViewById(R.id.error_page_refresh);
    reportButton = root.findViewById(R.id.error_page_report);
  }

  public final void readAttributes(Context context, AttributeSet attrs) {
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ErrorPageView);
    // A missing attribute falls back to 0, the system-error preset.
    errorType = ta.getInteger(0, 0);
    ta.recycle();
  }

  /**
   * The cast needs the button's parent to be a RelativeLayout. Centering also clears any end
   * margin that showDualButtons set, and setLayoutParams applies the edited params.
   */
  public final void showCenteredButton(AppCompatButton button) {
    button.setVisibility(VISIBLE);
    LayoutParams params = (LayoutParams) button.getLayoutParams();
    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    params.setMarginEnd(0);
    button.setLayoutParams(params);
  }

  /**
   * Undoes showCenteredButton on both buttons; the 9dp end margin on the refresh button is the
   * only spacing added between them.
   */
  public final void showDualButtons() {
    refreshButton.setVisibility(VISIBLE);
    LayoutParams refreshLayoutParams = (LayoutParams) refreshButton.getLayoutParams();
    refreshLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
    refreshLayoutParams.setMarginEnd(UiUtils2.dpToPx(getContext(), 9));
    refreshButton.setLayoutParams(refreshLayoutParams);

    reportButton.setVisibility(VISIBLE);
    LayoutParams reportLayoutParams = (LayoutParams) reportButton.getLayoutParams();
    reportLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
    reportButton.setLayoutParams(reportLayoutParams);
  }

  public void setIcon(int drawableId) {
    icon.setImageResource(drawableId);
  }

  /**
   * Example: if setReportText("Report") ran earlier, report is visible and both buttons go side by
   * side; otherwise refresh is centered alone. Either branch makes refresh visible, even if an
   * empty setRefreshText hid it.
   */
  public void setRefreshListener(OnClickListener listener) {
    if (reportButton.getVisibility() == VISIBLE) {
      showDualButtons();
    } else {
      showCenteredButton(refreshButton);
    }
    refreshButton.setOnClickListener(listener);
  }

  /**
   * Only visibility and text change here; the arrangement chosen by an earlier listener call is
   * left as it was.
   */
  public void setRefreshText(CharSequence text) {
    if (TextUtils.isEmpty(text)) {
      refreshButton.setVisibility(GONE);
    } else {
      refreshButton.setVisibility(VISIBLE);
      refreshButton.setText(text);
    }
  }

  /**
   * Mirrors setRefreshListener, with the two buttons' roles swapped.
   */
  public void setReportListener(OnClickListener listener) {
    if (refreshButton.getVisibility() == VISIBLE) {
      showDualButtons();
    } else {
      showCenteredButton(reportButton);
    }
    reportButton.setOnClickListener(listener);
  }

  public void setReportText(CharSequence text) {
    if (TextUtils.isEmpty(text)) {
      reportButton.setVisibility(GONE);
    } else {
      reportButton.setVisibility(VISIBLE);
      reportButton.setText(text);
    }
  }

  public void setSubTitle(CharSequence text) {
    if (TextUtils.isEmpty(text)) {
      subtitleView.setVisibility(GONE);
    } else {
      subtitleView.setVisibility(VISIBLE);
      subtitleView.setText(text);
    }
  }

  public void setTitle(CharSequence text) {
    if (TextUtils.isEmpty(text)) {
      titleView.setVisibility(GONE);
    } else {
      titleView.setVisibility(VISIBLE);
      titleView.setText(text);
    }
  }
}
