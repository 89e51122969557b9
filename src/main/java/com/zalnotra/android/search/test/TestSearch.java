/*
 * Standalone activity that shows an in-shop search view for a fixed shop inside a full-screen
 * FrameLayout and forwards its own pause, resume and destroy events to that view.
 */
package com.zalnotra.android.search.test;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.list.padding.BaseTrackedActivity;
import app.shop.ShopSearchView;

/**
 * Test screen that hosts an in-shop search (ShopSearchView) inside a FrameLayout, with two placeholder buttons drawn
 * over it.
 */
public class TestSearch extends BaseTrackedActivity {

  public ShopSearchView searchWidget;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FrameLayout rootView = new FrameLayout(this);
    setContentView(rootView, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));

    searchWidget = new ShopSearchView(this);
    ViewGroup.MarginLayoutParams layoutParams =
        new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    // Margins are raw pixels, leaving 200 px uncovered above and below the search view regardless
    // of screen density.
    layoutParams.bottomMargin = 200;
    layoutParams.topMargin = 200;
    View view = searchWidget.getView();
    rootView.addView(view, layoutParams);
    searchWidget.shopId = "129";
    searchWidget.search();

    // Added after the search view, so the FrameLayout draws this row on top of it, at the top-left
    // corner by default.
    LinearLayout buttons = new LinearLayout(this);
    buttons.setOrientation(LinearLayout.HORIZONTAL);
    Button bar = new Button(this);
    bar.setText("InShopSap");
    // Both buttons have empty click handlers and do nothing when pressed.
    bar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    buttons.addView(bar);
    bar = new Button(this);
    bar.setText("InShopSrp");
    bar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    buttons.addView(bar);
    rootView.addView(buttons, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // searchWidget is only assigned in onCreate, so this call and the pause and resume forwarding
    // depend on onCreate having run first.
    searchWidget.destroy();
  }

  @Override
  public String getPageName() {
    // Fixed page name and spm-B value handed to the tracked base activity.
    return "page_search";
  }

  @Override
  public String getPageSpmB() {
    return "search";
  }

  @Override
  public void onPause() {
    super.onPause();
    searchWidget.pause();
  }

  @Override
  public void onResume() {
    super.onResume();
    searchWidget.resume();
  }

}
