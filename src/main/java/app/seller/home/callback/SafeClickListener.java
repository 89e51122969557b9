/*
 * Debounces clicks: the subclass handler runs only when more than 500 ms have passed since the
 * last click that was passed on.
 */
package app.seller.home.callback;

import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {

    public long lastClickTime = 0;

    public abstract void onDebouncedClick(View view);

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();

        // 如果还在防抖时间内，不执行点击事件
        if ((now - lastClickTime) > 500) {
            onDebouncedClick(view);
            // Only clicks that are passed on reset the window, so taps at 0, 300 and 600 ms fire
            // at 0 and 600.
            lastClickTime = now;
        }

    }
}
