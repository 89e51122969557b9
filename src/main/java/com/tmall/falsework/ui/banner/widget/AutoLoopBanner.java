/*
 * Pages through banner models on a timer, maps pager positions onto banner indices by taking them
 * modulo the adapter's real count, and reports page, scroll, click and exposure events to one
 * BannerListener. initAdapter or setBannerItemLayout must run before setBannerData, which stores
 * the banners, wires a dots indicator found through the parent and jumps to a middle page. A
 * HandlerTimerV2 fires autoScrollTask through a weak reference, and touches, window attachment,
 * window visibility and pause or resume stop and restart it. scrollDirection, set from finger
 * movement, decides which two models the listener gets while a page scrolls.
 */
package com.tmall.falsework.ui.banner.widget;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import com.tmall.falsework.ui.indicator.DotsIndicator;

import app.banner.adapter.BannerAdapter;
import app.banner.adapter.BannerSource;
import app.banner.adapter.SliderViewPager;
import app.log.Logger;

import java.lang.ref.WeakReference;

public class AutoLoopBanner extends SliderViewPager {
    public BannerAdapter adapter;
    /**
     * Milliseconds between automatic page turns, handed to the timer on every startAutoLoop.
     */
    public int interval = 5000;

    public boolean autoLoopEnabled = true;

    public HandlerTimerV2 timer;
    public float downX;
    /**
     * Kept in a field so it stays reachable, since the timer only holds it through WeakTimerTask.
     * It advances one page, with animation, only on the main thread, while attached and when the
     * adapter has pages.
     */
    public TimerCallback autoScrollTask = () -> {
        // All View operations must be on Main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (isAttachedCompat() && getAdapter() != null && getAdapter().getCount() != 0) {
                setCurrentItem(getCurrentItem() + 1, true);
                scrollDirection = 1;
            }
        }
    };

    public BannerListener listener;

    /**
     * Banner index of the last selected page, not the raw pager position.
     */
    public int currentPosition;

    /**
     * Positive means moving to the next page, zero or negative means moving back.
     */
    public int scrollDirection = 1;

    /**
     * Set by pause and resume; onWindowVisibilityChanged restarts the loop only while it is
     * VISIBLE.
     */
    public PageStatus pageStatus = PageStatus.VISIBLE;
    public DotsIndicator indicator;

    public AutoLoopBanner(Context context, AttributeSet attrs) {
        super(context,attrs);
        listener = null;
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            if(listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if(listener != null) {
                // Passes the stored banner index rather than the scroll position, plus the two
                // models picked by scrollDirection.
                listener.onPageScrolled2(currentPosition,positionOffset,positionOffsetPixels,  scrollDirection,getCurrentModel(currentPosition),getNextModel( currentPosition));
            }
        }

        @Override
        public void onPageSelected(int position) {
            if(adapter == null) {
                Logger.error("Uikit","AutoLoopBanner","adapter can not be null");
                return;
            }

            // With a real count of 3, pager position 7 selects banner 1.
            int realPosition = position % adapter.getRealCount();

                    currentPosition = realPosition;

                    if (listener != null && adapter.getBanner(realPosition) != null) {
                        listener.onPageChanged(currentPosition, adapter.getBanner(realPosition));
                    }

        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The pager handles the event first and its result is returned; the gesture is only
        // tracked afterwards.
        boolean result = super.dispatchTouchEvent(ev);
        float rawX = ev.getRawX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A finger on the banner stops automatic turning until ACTION_UP or ACTION_CANCEL
                // restarts it.
                stopAutoLoop();
                downX = rawX;
                break;
            // Down at 300 and now at 200 gives direction 100, forward; now at 360 gives -60, back.
            case MotionEvent.ACTION_MOVE:
                //>0 向左滑动，<0 向右滑动
                scrollDirection = -(int) (rawX - downX);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startAutoLoop();
                scrollDirection = 1;
                break;
            default:
                break;
        }
        return result;
    }

    public int getDataSize() {
        return adapter !=null ? adapter.getDataSize() : 0;
    }

    public void setBannerData(BannerSource bannerSource) {
        // Null or empty sources are ignored, keeping the current banners and loop state.
        if (bannerSource == null || bannerSource.getBanners().isEmpty()) {
            return;
        }

        if (bannerSource.getBannerCount() >0) {
            // A positive banner count from the source replaces the loop interval.
            interval = bannerSource.getBannerCount();
        }

            stopAutoLoop();

        // The adapter must already exist through initAdapter or setBannerItemLayout, otherwise
        // this throws a NullPointerException.
        adapter.setBanners(bannerSource.getBanners());

        if (indicator == null) {
            findIndicator();
        }
        // Without an indicator the method ends here: no page change listener is added, the loop
        // stays stopped and the current item is not moved.
        if (indicator == null) {
            return;
        }

        // A single banner hides the dots and leaves the loop stopped with no page change listener
        // added.
        if (adapter.getRealCount() == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setViewPager(this);
            indicator.setVisibility(View.VISIBLE);
            indicator.setDotsCount(adapter.getRealCount());
                currentPosition = 0;
                scrollDirection = 1;
                if (listener != null && adapter.getBanner(0) != null) {
                    listener.onPageChanged(currentPosition, adapter.getBanner(0));
                }
                // Removing before adding keeps one registration when setBannerData runs
                // repeatedly.
                removeOnPageChangeListener(pageChangeListener);
                addOnPageChangeListener(pageChangeListener);
                startAutoLoop();
        }

        // Starts on a middle page so there are pages to scroll back to; three banners give page 6,
        // which is banner 0 when the real count is 3.
        setCurrentItem(bannerSource.getBanners().size() * 2);
    }

    public final void notifyCurrentModel() {
        // The zero-count guard keeps the modulo below from dividing by zero.
        if(adapter == null || adapter.getRealCount() == 0) {
            return;
        }
        int realPosition = this.getCurrentItem() % adapter.getRealCount();
        if(listener != null ) {
            listener.onCurrentModelChanged(adapter.getBanner(realPosition));
        }
    }

    public BannerModel getCurrentModel(int position) {
        if (adapter == null) {
            Logger.error("Uikit", "AutoLoopBanner", "getCurrentModel adapter can not be null");
            return null;
        }
        // Moving back, the current model is the previous banner, wrapping at the start: position 0
        // with a real count of 3 gives (0 - 1 + 3) % 3 = 2.
        int index = scrollDirection <= 0 ? (position - 1 + adapter.getRealCount()) % adapter.getRealCount() : position;
        if(adapter.getBanner(index) == null) {
            Logger.warn("Uikit" , "AutoLoopBanner", "getCurrentColorValue return null ");
            return null;
        }
        return adapter.getBanner(index);
    }

    public BannerModel getNextModel(int position) {
        if (adapter == null) {
            Logger.error("Uikit", "AutoLoopBanner", "getNextModel adapter can not be null");
            return null;
        }
        // Moving forward, position 2 of 3 gives banner 0; moving back it is the banner at
        // position, so the pair becomes (previous, current).
        int index = scrollDirection > 0 ? (position + 1) % adapter.getRealCount() : position;
        if(adapter.getBanner(index) == null) {
            Logger.warn("Uikit" , "AutoLoopBanner", "getNextColorValue return null ");
            return null;
        }
        return adapter.getBanner(index);
    }

    /**
     * Replaces any existing adapter; its callbacks read the listener field on each call, so they
     * follow later setBannerListener changes.
     */
    public final void initAdapter(Context context, int layoutId) {
        adapter = new BannerAdapter(context);
        adapter.setLayoutRes(layoutId);
        adapter.setListener(new BannerAdapter.BannerCallback() {
            @Override
            public void onBannerClick(View view, BannerModel item) {
                if (listener != null) {
                    listener.onItemClick(item,view);
                }
            }

            @Override
            public void onBannerBound(View view, BannerModel banner) {
                if (listener != null) {
                    listener.onItemExposed(banner,view);
                }
            }
        });
        setOffscreenPageLimit(1);
        setPageMargin(40);
        this.setAdapter(adapter);
    }

    /**
     * Searches the parent's view tree for the view tagged "loopIndicator"; the adapter must be set
     * since its real count decides whether the dots are shown.
     */
    public final void findIndicator() {
        ViewParent parent = this.getParent();
        if (parent instanceof ViewGroup) {
            indicator = (DotsIndicator) ((ViewGroup) parent).findViewWithTag("loopIndicator");
            if (indicator == null) {
                return;
            }
            if (adapter.getRealCount() > 1) {
                indicator.setViewPager(this);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }
    }

    public boolean isAttachedCompat() {
        // isAttachedToWindow exists only from KITKAT, so older devices always count as attached.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || isAttachedToWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.info("Uikit", "AutoLoopBanner","aut loop onAttachedToWindow ..");
        // Starts without checking pageStatus, unlike onWindowVisibilityChanged.
        startAutoLoop();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.info("Uikit", "AutoLoopBanner","aut loop onDetachedFromWindow ..");
        stopAutoLoop();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // Every case other than a visible window, a shown view and an unpaused page stops the
        // loop.
        super.onWindowVisibilityChanged(visibility);
        // 1. is in visible area.
        if(visibility == View.VISIBLE && this.isShown() && pageStatus.equals(PageStatus.VISIBLE)) {
            startAutoLoop();
            notifyCurrentModel();
            return;
        }

        stopAutoLoop();
    }

    public void resume() {
        pageStatus = PageStatus.VISIBLE;
        startAutoLoop();
    }

    public void startAutoLoop() {
        if (!autoLoopEnabled) {
            return;
        }

        // The timer is created once with the interval of that moment; later calls update its
        // interval before restarting.
        if (timer == null) {
            timer = new HandlerTimerV2(interval, new WeakTimerTask(autoScrollTask));
        }
        timer.setInterval(interval);
        // start clears any pending tick first, so repeated calls leave one tick scheduled interval
        // milliseconds ahead.
        timer.start();
    }

    public void pause() {
        pageStatus = PageStatus.INVISIBLE;
        stopAutoLoop();
    }

    public void stopAutoLoop() {
        if (!autoLoopEnabled) {
            return;
        }

        if (timer != null) {
            timer.stop();
        }
    }

    public void setBannerItemLayout(int layoutRes) {
        initAdapter(getContext(), layoutRes);
    }

    /**
     * Installs callbacks matching initAdapter's; with no adapter yet only the listener is stored.
     */
    public void setBannerListener(BannerListener bannerListener) {
        listener = bannerListener;
        if (adapter != null) {
            adapter.setListener(new BannerAdapter.BannerCallback() {
                @Override
                public void onBannerClick(View view, BannerModel item) {
                    if (listener != null) {
                        listener.onItemClick(item,view);
                    }
                }

                @Override
                public void onBannerBound(View view, BannerModel banner) {
                    if (listener != null) {
                        listener.onItemExposed(banner,view);
                    }
                }
            });
        }
    }

    public enum PageStatus {
        INVISIBLE,
        VISIBLE
    }

    /**
     * Runs the callback only while it is still reachable elsewhere; once collected, ticks do
     * nothing.
     */
    public static class WeakTimerTask implements Runnable {
        public WeakReference<TimerCallback> callbackRef;

        public WeakTimerTask(TimerCallback callback) {
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void run() {
            if (callbackRef != null && callbackRef.get() != null) {
                callbackRef.get().onTick();
            }
        }
    }

    public interface TimerCallback {
        void onTick();
    }

    public interface BannerListener {
         void onPageScrollStateChanged(int state);
         /**
          * direction carries scrollDirection, and the two models come from getCurrentModel and
          * getNextModel.
          */
         void onPageScrolled2(int currentPosition, float positionOffset,
                                     int positionOffsetPixels, int direction, BannerModel currentModel , BannerModel NextModel);
         void onPageChanged(int currentPosition, BannerModel banner);
         void onCurrentModelChanged(BannerModel currentModel);
        void onItemClick(BannerModel item, View view);
        void onItemExposed(BannerModel item, View view);
    }
}
