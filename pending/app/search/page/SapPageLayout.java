package app.search.page;

import android.widget.LinearLayout;

import app.frame.search.base.widget.ViewContract;

/**
 * View contract for the search page, rooted in a LinearLayout.
 */
public interface SapPageLayout extends ViewContract<LinearLayout, SapPageView> {

}
