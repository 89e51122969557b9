// Stand-in for the Weex horizontal scroll view (com.taobao.weex.ui.view): tells its listeners each
// scroll change.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.widget.HorizontalScrollView;
import java.util.ArrayList;
import java.util.List;

public class WXHorizontalScrollView extends HorizontalScrollView {
    public interface ScrollViewListener {
        void onScrollChanged(WXHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private final List<ScrollViewListener> listeners = new ArrayList<>();

    public WXHorizontalScrollView(Context context) {
        super(context);
    }

    public void addScrollViewListener(ScrollViewListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (ScrollViewListener listener : new ArrayList<>(listeners)) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
