/*
 * Restores the refresh layout after its reset animation ends: the target content becomes visible,
 * the header is hidden while keeping its space, the inner header content is shown again and the
 * previewing flag is cleared.
 */
package homepage.refresh.view;

import android.view.View;
import android.view.animation.Animation;

import com.taobao.global.homepage.widget.HpSwipeRefreshLayout;

/**
 * 重置动画结束回调
 */
public class ResetAnimationListener implements Animation.AnimationListener {
    private final HpSwipeRefreshLayout layout;

    public ResetAnimationListener(HpSwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.targetView.setVisibility(View.VISIBLE);
        layout.headerView.setVisibility(View.INVISIBLE);
        layout.headerContent.showHeader();
        layout.previewing = false;
    }
}
