// Stand-in for the Weex scroll listener (com.taobao.weex.common).
package com.taobao.weex.common;

import android.view.View;

public interface OnWXScrollListener {
    int IDLE = 0;
    int DRAGGING = 1;
    int SETTLING = 2;

    void onScrolled(View view, int x, int y);

    void onScrollStateChanged(View view, int x, int y, int newState);
}
