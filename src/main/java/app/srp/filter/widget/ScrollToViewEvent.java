/*
 * Event carrying the view the filter panel should scroll into sight.
 */
package app.srp.filter.widget;

import android.view.View;

public class ScrollToViewEvent {
    public View view;
}
