/*
 * Follows a RecyclerView's vertical scroll and shrinks a header category list to match it.
 * onScrolled adds each dy to totalOffset, turns the sum into dp and clamps it to the range
 * 100..200. When that value changes, onChangeView stores it in dpOffset and posts scrollRunnable.
 * The runnable then resizes the header, fades and shortens the titles, shrinks the icons and
 * switches the collapsed style, all from that one dp value. When scrolling stops with the list at
 * its top, expandHeader resets the offset and applies the fully expanded state (100). The
 * constructor registers the object as the list's scroll listener, so creating it is enough to turn
 * the behaviour on.
 */
package com.alibaba.global.message.ui.category;

import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.tmoversea.android.R;

import java.util.List;

public class AnimationManager extends RecyclerView.OnScrollListener {

    public Handler mHandler = new Handler();
    public final RecyclerView recyclerView;
    public final BaseCategoryListView headerTabView;

    /**
     * Starts at 0, so the first clamped value (always at least 100) differs from it and triggers
     * an update.
     */
    public int dpOffset; // 100~200 代表页面滑动位置，单位 dp
    public final int screenWidth;
    public float density;
    /**
     * Running sum of every dy since the last reset; it is reset to 0 only when scrolling goes idle
     * at the top.
     */
    public int totalOffset = 0; // 总偏移量，单位 px
    public static final String TAG = "AnimationManager";


    public AnimationManager(RecyclerView recyclerView, BaseCategoryListView headerTabView) {
        this.recyclerView = recyclerView;
        this.headerTabView = headerTabView;

        Resources resources = this.recyclerView.getContext().getResources();
        this.density = resources.getDisplayMetrics().density;
        this.screenWidth = resources.getDisplayMetrics().widthPixels;

        recyclerView.addOnScrollListener(this);
    }

    /**
     * Width is 40dp up to 150, falls linearly to 30dp at 200; e.g. dp=175 gives 70-35=35dp,
     * applied as a square to each child's img_icon.
     */
    private void changeHeaderIcon(int dp) {
        int dpWidth;
        if (dp <= 150) {
            dpWidth = 40; // 回复原样
        } else if (dp >= 200) {
            dpWidth = 30; // icon缩小，变为收缩状态
        } else {
            dpWidth = (int) (70 - dp * 0.2); // icon缩小，变为收缩状态
        }

        int w = convertDpToPixel(dpWidth);


        int count = headerTabView.getItemCount();
        for (int i = 0; i < count; i++) {
            View v = headerTabView.getChildAt(i);
            MessageUrlImageView iv = v.findViewById(R.id.img_icon);

            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = w;
            iv.setLayoutParams(layoutParams);
        }
    }

    /**
     * Uses one alpha and one title height for every child, both taken from the same dp.
     */
    private void changeHeaderTextAlpha(int dp) {
        float alpha = getAlpha(dp);
        int count = headerTabView.getItemCount();
        for (int i = 0; i < count; i++) {
            View v = headerTabView.getChildAt(i);
            TextView tv = v.findViewById(R.id.txt_title);

            tv.setAlpha(alpha);

            ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
            layoutParams.height = getTitleHeight(dp);
            tv.setLayoutParams(layoutParams);
        }
    }

    private int convertPixelToDp(int px) {
        return (int) (px / density);
    }

    /**
     * Fully opaque up to 100dp, transparent from 150dp, linear between; e.g. dp=125 gives
     * 3-2.5=0.5.
     */
    private float getAlpha(int dp) {
        float alpha;
        if (dp <= 100) {
            alpha = 1;
        } else if (dp >= 150) {
            alpha = 0;
        } else {
            alpha = (float) (3 - dp * 0.02);
        }
        return alpha;
    }

    /**
     * The factor 2.5-0.01*dp is 1.0 at 150 and 0.5 at 200, so the width is continuous; e.g. dp=175
     * gives 0.75*screenWidth.
     */
    private int getHeaderViewWidth(int dp) {
        double dpWidth;
        if (dp <= 150) {
            return screenWidth; // page全滑
        } else if (dp >= 200) {
            return screenWidth / 2; // half width of screen // header page收半
        } else {
            dpWidth = 2.5 - dp * 0.01;
            return (int) (dpWidth * screenWidth);
        }
    }

    /**
     * 20dp up to 150, then 80-0.4*dp down to 0 at 200; e.g. dp=175 gives 10dp.
     */
    private int getTitleHeight(int dp) {
        int dpHeight;
        if (dp <= 150) {
            dpHeight = 20;
        } else if (dp <= 200) {
            dpHeight = (int) (80 - dp * 0.4);
        } else {
            dpHeight = 0;
        }

        return convertDpToPixel(dpHeight);
    }

    /**
     * 80dp up to 100, 120-0.4*dp to 60dp at 150, then 90-0.2*dp to 50dp at 200; e.g. dp=125 gives
     * 70dp.
     */
    private int getHeaderViewHeight(int dp) {
        int dpHeight;
        if (dp <= 100) {
            dpHeight = 80;
        } else if (dp <= 150) {
            dpHeight = (int) (120 - dp * 0.4);
        } else if (dp <= 200) {
            dpHeight = (int) (90 - dp * 0.2);
        } else {
            dpHeight = 50;
        }
        return convertDpToPixel(dpHeight);
    }

    /**
     * 获取改变后的item高度 px
     *
     * @param dp 100~200 代表页面滑动位置
     */
    private int getItemViewHeight(int dp) {
        // e.g. dp=175 gives (int)(90-35)=55dp, which is 165px at a density of 3.
        int dpHeight;
        if (dp <= 150) {
            dpHeight = 80;
        } else if (dp <= 200) {
            dpHeight = (int) (90 - dp * 0.2);
        } else {
            dpHeight = 50;
        }
        return convertDpToPixel(dpHeight);
    }

    /**
     * actions when scroll change process
     *
     * @param dp 100~200 代表页面滑动位置
     */
    private void onChangeView(int dp) {

        Log.e(TAG, "onChangeView " + dp);

        dpOffset = dp;
        // Removing before posting keeps at most one pending run; it reads dpOffset when it runs,
        // so a burst of scroll events is applied once, with the latest value.
        mHandler.removeCallbacks(scrollRunnable);
        mHandler.post(scrollRunnable);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);


        // Only the idle state is handled; dragging and settling states are ignored here.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //停止滑动了
            Log.e(TAG, "onScrollStateChanged " + totalOffset);

            expandHeader(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy is positive while the content moves up, so totalOffset grows as the user scrolls down
        // the list.
        totalOffset += dy;
        Log.e(TAG, "onScrolled " + totalOffset);

        // Truncates to whole dp; e.g. totalOffset=450px at density 3 gives 150dp.
        int dp = convertPixelToDp(totalOffset);
        // Every offset below 100dp, negatives included, maps to 100, so the header stays fully
        // expanded over the first 100dp of scroll.
        if (dp <= 100) {
            dp = 100;
        } else if (dp >= 200) {
            dp = 200;
        }


        // Skips the posting when the clamped value has not changed, e.g. for any scroll past
        // 200dp.
        if (dp != dpOffset) {
            onChangeView(dp);
        }

    }


    /**
     * 把头部全部展开
     */
    private void expandHeader(RecyclerView recyclerView) {
        // A false result from canScrollVertically(-1) means the list is at its top; totalOffset is
        // zeroed there because the summed dy may not have come back to exactly 0.
        if (!recyclerView.canScrollVertically(-1)) { // 不能向上滚了，所以这里写向上滚为 -1
            // Posted so that the reset runs after the current listener callback; onChangeView then
            // queues scrollRunnable behind it.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    totalOffset = 0;
                    onChangeView(100);
                }
            });
        }
    }


    private void changeBubbleText(int dp) {
        try {
            List categoryList = headerTabView.getCategoryList();
            if (categoryList == null || categoryList.size() == 0) {
                return;
            }
            // Switches at 175dp, halfway through the 100..200 range.
            if (dp >= 175) {
                headerTabView.setCollapsedStyle(true);
            } else {
                headerTabView.setCollapsedStyle(false);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Width and height come from separate curves: the width starts changing at 150dp, the height
     * already at 100dp.
     */
    private void changeHeaderViewSize(int dp) {
        ViewGroup.LayoutParams layoutParams = headerTabView.getLayoutParams();
        layoutParams.width = getHeaderViewWidth(dp);
        layoutParams.height = getHeaderViewHeight(dp);
        headerTabView.setLayoutParams(layoutParams);
    }

    /**
     * Steps run in this order inside one try, so an exception in one step skips the later steps
     * but does not escape the runnable.
     */
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                changeHeaderViewSize(dpOffset);
                changeHeaderTextAlpha(dpOffset);
                changeHeaderIcon(dpOffset);
                changeBubbleText(dpOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Truncates toward zero; e.g. 35dp at density 2.75 gives 96px.
     */
    private int convertDpToPixel(int dp) {
        return (int) (density * dp);
    }

}
