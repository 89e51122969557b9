/*
 * Weex edit text that reports each scroll change to one optional listener after the base class has
 * handled it; setting a new listener replaces the old one, and null turns reporting off.
 */
package app.gesture.view;

import android.content.Context;

import com.taobao.weex.ui.view.WXEditText;

public class ScrollEditText extends WXEditText {
    public OnScrollChangeListener scrollListener;

    public ScrollEditText(Context context) {
        super(context);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrolled(x, y, oldX, oldY);
        }
    }

    public void setOnScollChangeListener(OnScrollChangeListener onScollChangeListener) {
        this.scrollListener = onScollChangeListener;
    }

    public interface OnScrollChangeListener {
        void onScrolled(int x, int y, int oldX, int oldY);
    }
}
