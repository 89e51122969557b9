/*
 * Builds a row of tab buttons from CapturePresenter's tab list and turns touches on a given view
 * into progress changes, tab switches and taps. The constructor registers itself as that view's
 * touch listener and calls initTabs, which adds one button per tab with spacers between them and
 * sizes the background strip; a button click calls presenter.selectTab. onTouch locks each
 * single-finger gesture to one direction: vertical motion goes through adjustProgress to the
 * listener, horizontal motion through switchTab to the presenter's current tab. updateTabHighlight
 * restyles buttons by tab index, relying on the tabItems that initTabs filled.
 */
package com.cyrarex.feimagesearch.cip.capture.components;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import androidx.core.util.Pair;
import app.ui.dialog.ResultPageFactory;
import app.scan.constants.ScanPageKeys;
import app.util2.ImageSearchLog;

import lib.imagesearch.core.CapturePresenter;
import lib.imagesearch.core.util.EventLogger;
import lib.imagesearch.core.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CaptureTabComponent implements View.OnTouchListener {
    static final String LOG_TAG = "CaptureTabComponent";
    public final CapturePresenter presenter;
    public Activity activity;
    /**
     * Set by each switchTab call that passes its checks and cleared only when a horizontal gesture
     * ends, so at most one tab switch happens per horizontal swipe.
     */
    public boolean switching = false;
    /**
     * Number of fingers down: ACTION_DOWN sets it to 1, pointer events step it, ACTION_UP sets it
     * to 0, and moves are handled only while it is exactly 1.
     */
    public int pointerCount = 1;
    /**
     * Time in ms of the last accepted switch, or -1 before the first; switchTab ignores calls
     * within 1500 ms of it.
     */
    public long lastSwitchTime = -1;

    /**
     * Starts false, so horizontal swipes change nothing until setTabSwitchEnabled(true) is called.
     */
    public boolean tabSwitchEnabled = false;

    public enum TouchMode {
        VERTICAL, HORIZONTAL, NONE
    }

    public View touchView;
    public ViewGroup tabContainer;
    /**
     * startX and startY are fixed at ACTION_DOWN and only decide the gesture direction. lastX and
     * lastY also start there but move forward only when a progress step or tab switch is
     * attempted, so small moves add up until they cross a threshold.
     */
    public float lastY;
    public float startY;
    public float lastX;
    public float startX;

    public boolean tapPending = false;

    /**
     * Locked to VERTICAL or HORIZONTAL by the first move past the slop and held until ACTION_UP
     * returns it to NONE.
     */
    public volatile TouchMode touchMode = TouchMode.NONE;

    /**
     * Kept within 0 to 100 by adjustProgress.
     */
    public float progress = 0.0f;

    /**
     * True once a move has applied a progress step or a tab switch; while it is false, ACTION_UP
     * reports a tap.
     */
    public boolean hasMoved;
    /**
     * Holds only the buttons, in tab order, so an index here equals the tab index; the spacer
     * views in tabContainer are not in it.
     */
    public final List<Pair<TabViewHolder, ViewGroup>> tabItems = new ArrayList<Pair<TabViewHolder, ViewGroup>>();

    public interface GestureListener {
        void onTouchDown(float x, float y);

        void onProgress(float progress);

        void onTap(float x, float y);
    }

    public GestureListener listener;

    public CaptureTabComponent(Activity activity, View touchView, CapturePresenter presenter) {
        this.presenter = presenter;
        this.activity = activity;
        this.touchView = touchView;

        this.touchView.setOnTouchListener(this);
        this.hasMoved = false;
        initTabs();
    }

    public static class TabViewHolder {
        public View activeIcon;
        public View inactiveIcon;
        public View pointView;
        public TextView titleView;

        public TabViewHolder(View activeIcon, View inactiveIcon, View pointView, TextView titleView) {
            this.activeIcon = activeIcon;
            this.inactiveIcon = inactiveIcon;
            this.pointView = pointView;
            this.titleView = titleView;
        }
    }

    /**
     * Shows exactly one of the two icons and hides the point view without freeing its space when
     * inactive. Text is 12 dp opaque white for the active tab and 11 dp translucent white
     * otherwise; only activation plays the scale-in animation.
     */
    public final void updateTabStyle(boolean active, TabViewHolder holder, View tabBG) {
        holder.activeIcon.setVisibility(active ? View.VISIBLE : View.GONE);
        holder.inactiveIcon.setVisibility(!active ? View.VISIBLE : View.GONE);
        holder.pointView.setVisibility(!active ? View.INVISIBLE : View.VISIBLE);
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, active ? 12 : 11);
        holder.titleView.setTextColor(active ? 0xFFFFFFFF : Color.parseColor("#bbffffff"));

        if (active) {
            animateScale(holder.activeIcon);
        }
    }

    /**
     * Grows the view from 70% to full size while fading it from half to full opacity, all three
     * together over 300 ms at a constant rate.
     */
    public final void animateScale(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animX = ObjectAnimator.ofFloat(view, "scaleX", 0.7f, 1f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "scaleY", 0.7f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(animX).with(animY).with(alpha);
        animatorSet.start();
    }

    /**
     * The button is added to tabContainer at once, after any views added before it, so buttons and
     * spacers appear in call order. fg is the image of the active icon and bg that of the inactive
     * one. Unless DynamicTab is true, the active icon gets a 1.5 dp margin on every side. The
     * click handler captures index and tabName and passes them to selectTab.
     */
    public final ViewGroup createTabButton(int index, final String tabName, int fg, int bg, String title, boolean DynamicTab) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewGroup bntView = (ViewGroup) inflater.inflate(R.layout.feis_capture_tab_button, this.tabContainer, false);
        tabContainer.addView(bntView);

        ImageView activeImage = (ImageView) bntView.findViewById(R.id.tab_bnt_activate);
        activeImage.setImageResource(fg);

        if(!DynamicTab) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activeImage.getLayoutParams();
            params.leftMargin = DensityUtils.dp2px(1.5f);
            params.topMargin = DensityUtils.dp2px(1.5f);
            params.rightMargin = DensityUtils.dp2px(1.5f);
            params.bottomMargin = DensityUtils.dp2px(1.5f);
        }

        ImageView inactiveImg = (ImageView) bntView.findViewById(R.id.tab_bnt_unActivate);
        inactiveImg.setImageResource(bg);
        View tabPointView = bntView.findViewById(R.id.tab_bnt_Point);
        TextView tabTitle = (TextView) bntView.findViewById(R.id.tab_bnt_Title);
        tabTitle.setText(title);
        final int finalIndex = index;
        bntView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(finalIndex, tabName);
            }
        });

        this.tabItems.add(Pair.create(new TabViewHolder(activeImage, inactiveImg, tabPointView, tabTitle), bntView));
        // The tag is the holder just appended, so the button view leads back to its own holder.
        bntView.setTag(this.tabItems.get(this.tabItems.size() - 1).first);
        return bntView;
    }

    public final void initTabs() {
        // With no presenter, no buttons are built and tabItems stays empty.
        if (this.presenter == null) {
            return;
        }
        ViewGroup tabView = (ViewGroup) activity.findViewById(R.id.captureTab);
        tabContainer = (ViewGroup) activity.findViewById(R.id.tab_btn_container);
        final List<Pair<String, ResultPageFactory>> tabs = CapturePresenter.getTabList();
        int tabCount = tabs.size();
        {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFFFFFFF);
            bg.setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen.feis_btn_point_size)/2);

            GradientDrawable tabsbg = new GradientDrawable();
            tabsbg.setColor(Color.parseColor("#66FFFFFF"));
            tabsbg.setCornerRadius(DensityUtils.dp2px(23.5f));

            View tabBG = touchView.findViewById(R.id.tabBG);
            tabBG.setBackgroundDrawable(tabsbg);
            ViewGroup.LayoutParams layoutParams = tabBG.getLayoutParams();
            // The width covers every button plus the gaps between them, less 3 dp. For 3 tabs it
            // is 3×50 + 2×7 − 3 = 161 dp, with each term converted to pixels separately.
            layoutParams.width = (DensityUtils.dp2px(50) * tabCount) +
                    DensityUtils.dp2px(7) * (tabCount - 1)-DensityUtils.dp2px(3);
            tabBG.setLayoutParams(layoutParams);
        }
        for (int i = 0; i < tabCount; ++i) {
            String name = tabs.get(i).first;
            ResultPageFactory factory = tabs.get(i).second;
            createTabButton(i, name,
                    factory.getLayoutRes(),
                    factory.getPageType(),
                    factory.getTitle(),factory.isEnabled());

            // A 7 dp by 1 px spacer follows each button except the last, so n tabs give 2n−1
            // children in tabContainer.
            if (i != (tabCount - 1)) {
                View emptyTabSpaceView = new View(this.activity);
                tabContainer.addView(emptyTabSpaceView, DensityUtils.dp2px(7), 1);
            }
        }
    }

    public final void selectTab(int index, String name) {
        presenter.selectTab(index, name);
    }

    public void setTabSwitchEnabled(boolean enabled) {
        this.tabSwitchEnabled = enabled;
    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    /**
     * Either index may be -1 to skip it; any other value indexes tabItems.
     */
    public void updateTabHighlight(int activeIndex, int inactiveIndex) {
        if (activeIndex != -1) {
            updateTabStyle(true, tabItems.get(activeIndex).first, tabItems.get(activeIndex).second);
        }
        if (inactiveIndex != -1) {
            updateTabStyle(false, tabItems.get(inactiveIndex).first, tabItems.get(inactiveIndex).second);
        }
    }

    /**
     * Adds v, then clamps. From 95, adjustProgress(8) gives 103, clamped to 100, and the listener
     * gets 1.0.
     */
    public final void adjustProgress(float v) {
        progress += v;
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        if (listener != null) {
            listener.onProgress(this.progress / 100);
        }
    }

    public final void switchTab(boolean up) {
        // Does nothing while switching is disabled, while a switch has already happened in the
        // current gesture, or when there is no presenter.
        if (this.tabSwitchEnabled && !this.switching && this.presenter != null) {

            ImageSearchLog.verbose(LOG_TAG, String.format("moving-difftime:%s,%s", this.lastSwitchTime, Math.abs(this.lastSwitchTime - System.currentTimeMillis())));
            if (this.lastSwitchTime != -1 && Math.abs(this.lastSwitchTime - System.currentTimeMillis()) < 1500) {
                return;
            }
            // The timestamp and the switching flag are set before the target tab is known. A swipe
            // at an end tab that leaves the tab unchanged still starts the 1500 ms wait.
            this.lastSwitchTime = System.currentTimeMillis();

            this.switching = true;
            int tab = this.presenter.getCurrentTab();
            // up moves to the previous tab, clamped at 0; down moves to the next, clamped at the
            // last. A current tab of -1 is not stepped: up turns it into 0, down leaves it at -1.
            // With 3 tabs and tab 2 current, down gives 3, which is clamped to 2.
            if (up) {
                if (tab != -1) {
                    --tab;
                }
                if (tab < 0) {
                    tab = 0;
                }
            } else {
                if (tab != -1) {
                    ++tab;
                }
                if (tab >= CapturePresenter.getTabCount()) {
                    tab = CapturePresenter.getTabCount() - 1;
                }
            }
            // The switch event is tracked only when the tab really changes, but setCurrentTab runs
            // either way.
            if (tab != this.presenter.getCurrentTab()) {
                EventLogger.track("photosearch", "SwitchTab", "spm=" + ScanPageKeys.PHOTO_SEARCH_PAGE);
            }
            this.presenter.setCurrentTab(tab);
        }
    }

    // Vertical drags adjust the progress, horizontal swipes switch tabs.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The slop is 1% of the view height but at least 5 px; a 1920 px view gives 19.2 px. Every
        // event is consumed by returning true.
        float ACTION_MOVE_SLOP = (float) (v.getHeight() * 0.01);
        if (ACTION_MOVE_SLOP < 5)
            ACTION_MOVE_SLOP = 5;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_UP:
                this.pointerCount--;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.pointerCount++;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.pointerCount > 1) {
                    break;
                }
                // Catches a count of 0 or below, as after ACTION_UP and before the next
                // ACTION_DOWN.
                if (this.pointerCount != 1) {
                    break;
                }
                float y = event.getY();
                float x = event.getX();
                if (this.touchMode == TouchMode.NONE) {
                    ImageSearchLog.verbose(LOG_TAG, String.format("unit:%s,diffY:%s,diffX:%s",
                            ACTION_MOVE_SLOP,
                            Math.abs(y - this.startY),
                            Math.abs(x - this.startX)));


                    // Moves that stay within the slop of the start on both axes leave the
                    // direction undecided and do not count as movement.
                    if (Math.abs(y - this.startY) < ACTION_MOVE_SLOP && Math.abs(x - this.startX) < ACTION_MOVE_SLOP) {
                        return true;
                    }

                    // The larger displacement from the start wins; equal displacements choose
                    // HORIZONTAL.
                    if (Math.abs(y - this.startY) > Math.abs(x - this.startX)) {
                        this.touchMode = TouchMode.VERTICAL;
                    } else {
                        this.touchMode = TouchMode.HORIZONTAL;
                    }
                }

                if (this.touchMode == TouchMode.VERTICAL) {
                    if (Math.abs(y - this.lastY) > ACTION_MOVE_SLOP) {
                        if (this.tapPending) {
                            this.tapPending = false;
                        }
                        // Progress changes by one unit per slop travelled, and upward motion
                        // raises it. With a 19.2 px slop, moving up 38.4 px from lastY adds 2.
                        this.adjustProgress((this.lastY - y) / ACTION_MOVE_SLOP);
                        this.lastY = y;
                        this.hasMoved = true;
                    }
                } else if (this.touchMode == TouchMode.HORIZONTAL) {
                    // A drag of more than 80 px right of lastX asks for the next tab, and more
                    // than 80 px left asks for the previous one. lastX moves even when switchTab
                    // declines.
                    if ((x - this.lastX) > 80) {
                        this.switchTab(false);
                        this.hasMoved = true;
                        this.lastX = x;
                    } else if ((this.lastX - x) > 80) {
                        this.switchTab(true);
                        this.hasMoved = true;
                        this.lastX = x;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap is reported whenever no step was applied, including drags that stayed
                // under the slop or the thresholds.
                if ((this.listener != null) && !this.hasMoved) {
                    this.listener.onTap(event.getX(), event.getY());
                }
                // Only a horizontal gesture calls switchTab here, so only it clears the flag,
                // leaving the next swipe free to switch.
                if (this.touchMode == TouchMode.HORIZONTAL) {
                    this.switching = false;
                }
                this.pointerCount = 0;
                this.touchMode = TouchMode.NONE;
                this.hasMoved = false;
                break;
            case MotionEvent.ACTION_DOWN:
                this.pointerCount = 1;
                // Both the start and last positions begin at the touch point, and the listener
                // hears of the press before any direction is chosen.
                this.startY = this.lastY = event.getY();
                this.startX = this.lastX = event.getX();
                this.tapPending = true;
                if (this.listener != null) {
                    this.listener.onTouchDown(this.startX, this.startY);
                }
                this.hasMoved = false;
                break;
            default:
                break;
        }
        return true;
    }
}
