/*
 * Pull-to-refresh header built from two stacked layers: a full-size second-floor layer with
 * background and icon images at index 0, and a centered bottom header with state text and an
 * animated image above it. The swipe layout drives it through onStateChanged, which switches the
 * text between configurable refreshText strings and built-in resources and swaps the animation,
 * and through setPullAnim, which picks a frame from the drag percentage. pullFrames must first be
 * filled by loadMarketFrames or loadNormalFrames, whose slots fill in as image fetches succeed.
 */
package homepage.refresh.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taobao.global.homepage.model.bean.ClickBean;
import com.taobao.global.homepage.model.bean.RefreshComponent;
import com.taobao.global.homepage.widget.HpSwipeRefreshLayout;
import com.taobao.tmoversea.android.R;

import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.global.image.resource.ResourceUrls;

/**
 * 自定义刷新的头部
 */

public class SecondFloorHeaderView extends FrameLayout implements HpSwipeRefreshLayout.OnStateChangedListener {

    /**
     * Twenty pull frames indexed by setPullAnim; null until a load method runs, and single slots
     * stay null until their fetch succeeds.
     */
    public Drawable[] pullFrames;

    public String stateAnimUrl;
    public String refreshingAnimUrl;

    public ImageView animateView;
    public ImageView bgImage;
    public ImageView iconImage;
    public View headerView;
    public TextView stateText;
    public Context context;

    /**
     * Last state from onStateChanged; starting at 1 lets setPullAnim draw frames before any
     * callback.
     */
    public int state = 1;

    public String linkUrl;
    public ClickBean clickParam;

    public SecondFloorHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    public void onStateChanged(int state) {
        this.state = state;
        switch (state) {
            case 1:
                // Each text-bearing state prefers refreshText when it is set, otherwise the
                // matching built-in string.
                if (refreshText != null) {
                    stateText.setText(refreshText.idle);
                } else {
                    stateText.setText(R.string.homepage_refresh_state1);
                }
                if (animateView.getVisibility() != View.VISIBLE) {
                    animateView.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                if (refreshText != null) {
                    stateText.setText(refreshText.pulling);
                } else {
                    stateText.setText(R.string.homepage_refresh_state2);
                }

                break;
            case 3:
                if (refreshText != null) {
                    stateText.setText(refreshText.refreshing);
                } else {
                    stateText.setText(R.string.homepage_refresh_state3);
                }
                if (animateView.getVisibility() != View.VISIBLE) {
                    animateView.setVisibility(View.VISIBLE);
                }

                // Both animation URLs are set only by the load methods, which give them the same
                // asset.
                ImageLoader.instance().load(refreshingAnimUrl).into(animateView);
                break;
            case 4:
                // State 4 swaps only the animation and leaves the previous text.
                ImageLoader.instance().load(stateAnimUrl).into(animateView);

                break;
            case 5:
                if (refreshText != null) {
                    stateText.setText(refreshText.secondFloor);
                } else {
                    stateText.setText(R.string.homepage_refresh_state4);
                }
                // Hidden in state 5; states 1 and 3 make it visible again.
                animateView.setVisibility(View.GONE);
                break;
            default:
                // Any other state clears the text.
                stateText.setText("");
        }
    }

    public void hideHeader() {
        // Hides only the inner header layer; the second-floor layer stays visible.
        if (headerView.getVisibility() == View.VISIBLE) {
            headerView.setVisibility(View.GONE);
        }
    }

    public final void initViews(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching so explicit params and an index can be given; index 0 puts
        // the second floor behind the header added next.
        View secondFloorView = inflater.inflate(R.layout.hp_second_floor, this, false);
        secondFloorView.setId(R.id.header_second_floor);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        addView(secondFloorView, 0, params);
        bgImage = (ImageView) secondFloorView.findViewById(R.id.second_floor_bg);
        iconImage = (ImageView) secondFloorView.findViewById(R.id.second_floor_icon);

        headerView = inflater.inflate(R.layout.view_refresh_header, this, false);
        headerView.bringToFront();
        LayoutParams headerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Stacking comes from adding this at index 1, after the second-floor layer at index 0.
        headerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        addView(headerView, 1, headerParams);
        stateText = (TextView) headerView.findViewById(R.id.refresh_state);
        animateView = (ImageView) headerView.findViewById(R.id.refresh_animate_view);

    }

    public void loadMarketFrames() {
        pullFrames = new Drawable[20];
        // Market frames draw at 20% opacity; loadNormalFrames restores full opacity.
        animateView.setAlpha(0.2f);

        stateAnimUrl = refreshingAnimUrl = ResourceUrls.fromResource(R.drawable.hp_refreshing_market);

        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        ImageLoader loader = ImageLoader.instance();
        for (int i = 0; i < 20; i++) {
            // Frames are looked up by name with a two-digit zero-padded number, 00 to 19;
            // getIdentifier returns 0 for a name it cannot find.
            int id = resources.getIdentifier("hp_refresh_pull_market_" + String.format("%02d", i), "drawable", packageName);
            ImageRequest _task = loader.load(ResourceUrls.fromResource(id));
            // Copy of the loop index for the lambda, so each callback fills its own slot.
            int idx = i;
            _task.setSuccessListener(taskParams -> {
                pullFrames[idx] = taskParams.getDrawable();
                return false;
            });
            _task.fetch();
        }
    }

    public void loadNormalFrames() {
        pullFrames = new Drawable[20];
        animateView.setAlpha(1.0f);

        stateAnimUrl = refreshingAnimUrl = ResourceUrls.fromResource(R.drawable.hp_refreshing_normal);

        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        ImageLoader loader = ImageLoader.instance();

        // Frame 0 loads synchronously and frames 1 to 10 reuse it; only 11 to 19 are fetched, so
        // early pulls show a still image.
        pullFrames[0] = ContextCompat.getDrawable(context, R.drawable.hp_refresh_pull_normal_00);
        for (int i = 1; i < 20; i++) {
            if (i <= 10) {
                // 仅10帧是真的
                pullFrames[i] = pullFrames[0];
            } else {
                int id = resources.getIdentifier("hp_refresh_pull_normal_" + String.format("%02d", i), "drawable", packageName);
                ImageRequest _task = loader.load(ResourceUrls.fromResource(id));
                int idx = i;
                _task.setSuccessListener(taskParams -> {
                    pullFrames[idx] = taskParams.getDrawable();
                    return false;
                });
                _task.fetch();
            }
        }
    }

    public void showHeader() {
        if (headerView.getVisibility() != View.VISIBLE) {
            headerView.setVisibility(View.VISIBLE);
        }
    }

    public void setClickParam(ClickBean clickParam) {
        this.clickParam = clickParam;
    }


    public void setLinkUrl(String url) {
        this.linkUrl = url;
    }


    /**
     * 设置下拉动画
     *
     * @param touchPercent 下拉高度的百分比
     */
    public void setPullAnim(float touchPercent) {

        // Frames follow the drag only in state 1.
        if (state == 1) {
            if (pullFrames != null) {
                // Below a percentage of about 0.67 the index clamps to 0, each further 1/60 adds
                // one frame, and from about 0.98 it stays at 19; e.g. 0.8 gives (int)(48 - 40) =
                // 8.
                int index = Math.min(Math.max(0, (int) (touchPercent * 60f - 40)), 19);
                // A slot whose fetch has not succeeded is null and clears the image.
                animateView.setImageDrawable(pullFrames[index]);
            }
        }
    }


    public RefreshComponent.RefreshText refreshText;

    /**
     * 下拉和刷新的文案
     */
    public void setRefreshText(RefreshComponent.RefreshText refreshText) {
        // Takes effect on the next state change; text already on screen is not updated here.
        this.refreshText = refreshText;
    }
}
