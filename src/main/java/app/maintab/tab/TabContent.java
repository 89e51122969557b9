/*
 * Contract for a tab's view, whether it is selectable, and show/hide hooks.
 */
package app.maintab.tab;

import android.view.View;

public interface TabContent {
    View getView();

    boolean isSelectable();

    void onShow();

    void onHide();
}
