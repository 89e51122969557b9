/*
 * Contract for a title bar: title text, extra actions, a back listener and status bar padding.
 */
package app.ui.widget.api;

import android.view.View;

public interface TitleBar {

    void setTitle(String title);

    void addTitleAction(String title, View.OnClickListener onClickListener);

    void setBackActionListener(View.OnClickListener onClickListener);

    void applyStatusBarPadding();
}
