/*
 * Shows a horizontally paging banner that advances itself every few seconds while it holds more
 * than one item. The adapter is built once on the first bind and its page count decides whether
 * the indicator shows and whether auto-play stays on. Timing runs through BannerHandler: each
 * delayed message calls advancePage, which moves the pager and posts the next message, so ticks
 * chain until autoPlay is false. Touch and page-change listeners pause and restart that chain so a
 * manual swipe gets a full interval before the next automatic move. onViewCreated must run before
 * binding, since binding reads the pager and indicator fields it sets.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.global.payment.sdk.entity.PaymentBannerItem;
import com.alibaba.global.payment.sdk.viewholder.PaymentFloorViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.alibaba.global.payment.ui.pager.PaymentLoopPaymentViewPager;
import com.alibaba.global.payment.ui.pager.PaymentMaterialPagerIndicator;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.floor.model2.BannerComponent;
import app.floor.model2.ComponentFactory;
import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;
import payment.ui.adapter.BannerPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class PaymentBannerFloorViewHolder extends PaymentFloorViewHolder<BannerComponent> {
    /**
     * Inflates the banner layout without attaching it to the parent, so the list container can
     * attach it later.
     */
    public static final ViewHolderFactory2 BANNER_CREATOR = new ViewHolderFactory2() {
        @Override
        public ViewHolder createViewHolder(ViewGroup viewGroup) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.payment_banner, viewGroup, false);
            return new PaymentBannerFloorViewHolder(view);
        }
    };
    /**
     * Wraps the raw component in a BannerComponent, the model type that onBindViewModel receives.
     */
    public static final ComponentFactory COMPONENT_FACTORY = new ComponentFactory() {
        @Override
        public PaymentFloor create(IDMComponent idmComponent) {
            return new BannerComponent(idmComponent);
        }
    };
    /**
     * Delay in milliseconds between automatic page moves; the message code below has the same
     * numeric value but is a separate constant.
     */
    private static final int AUTO_PLAY_TIME = 4000;
    private static final int AUTO_PLAY_MESSAGE = 4000;
    // 主ViewPager
    public PaymentLoopPaymentViewPager viewPager;
    // banner数据组
    public BannerPagerAdapter adapter;
    /**
     * Starts true and is switched off during binding when there are one or fewer pages; once
     * false, nothing in this class turns it back on.
     */
    public boolean autoPlay = true;
    // 指示器
    public PaymentMaterialPagerIndicator indicator;

    // 自动播放
    public BannerHandler autoPlayHandler = new BannerHandler(this);

    public PaymentBannerFloorViewHolder(View itemView) {
        super(itemView);

    }

    public static boolean isAutoPlayEnabled(PaymentBannerFloorViewHolder vh) {
        return vh.autoPlay;
    }

    public static void onAutoPlayTick(PaymentBannerFloorViewHolder vh) {
        vh.advancePage();
    }

    /**
     * Called on each timer tick. It wraps to page 0 at the last allowed index, otherwise steps
     * forward one page, and then posts the next tick or clears pending ones. With count 0 the
     * pager is left alone but the rescheduling still runs.
     */
    public final void advancePage() {
        if (adapter == null) {
            return;
        }

        int count = adapter.getCount();
        int currentItem = viewPager.getCurrentItem();
        // Because the field is declared as the loop pager type, a non-null pager uses count as the
        // limit whenever count > 1. Example: with 3 pages, current 2 moves to 3 and current 3
        // wraps to 0; with 1 page the limit is 0, so it stays on 0.
        int maxItem = viewPager instanceof PaymentLoopPaymentViewPager && count > 1 ? count : count - 1;

        if (count > 0 && currentItem >= maxItem) {
            viewPager.setCurrentItem(0);
        } else if (count > 0) {
            viewPager.setCurrentItem(currentItem + 1);
        }

        // Posting from inside the tick is what keeps auto-play going; without it the banner would
        // advance only once.
        if (autoPlay) {
            Message msg = Message.obtain();
            msg.what = AUTO_PLAY_MESSAGE;
            autoPlayHandler.sendMessageDelayed(msg, AUTO_PLAY_TIME);
        } else {
            autoPlayHandler.removeMessages(AUTO_PLAY_MESSAGE);
        }
    }

    public BannerPagerAdapter createAdapter() {
        return new BannerPagerAdapter(getContext());
    }

    @Override
    public void onBindViewModel(BannerComponent bannerComponent) {
        // A recycled holder keeps its first adapter and ignores later data, so changed banner
        // lists are not shown on rebind.
        if (adapter != null) {
            // bind only once
            return;
        }

        List<PaymentBannerItem> data = bannerComponent.getBanners();

        // Runs before the adapter is attached and relies on viewPager already being set by
        // onViewCreated.
        adjustBannerHeight();

        adapter = createAdapter();
        adapter.replaceItems(data);

        // The indicator shows only for two or more pages, because a single dot carries no position
        // information.
        if (isIndicatorVisible() && adapter != null && adapter.getCount() > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }

        // One page or none leaves nothing to rotate, so the timer is disabled before
        // updateAutoPlay runs below.
        if (adapter.getCount() <= 1) {
            autoPlay = false;
        }

        if (viewPager != null) {
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
        }

        // Starts the first delayed tick when auto-play is on, or clears any queued tick when it is
        // off.
        updateAutoPlay(autoPlay);
    }

    /**
     * The hasMessages check keeps a second call with true from starting a parallel chain of ticks
     * that would double the paging speed.
     */
    public void updateAutoPlay(boolean newState) {
        if (autoPlayHandler == null) {
            return;
        }

        if (newState) {
            if (!autoPlayHandler.hasMessages(AUTO_PLAY_MESSAGE)) {
                Message msg = Message.obtain();
                msg.what = AUTO_PLAY_MESSAGE;
                autoPlayHandler.sendMessageDelayed(msg, AUTO_PLAY_TIME);
            }
        } else {
            autoPlayHandler.removeMessages(AUTO_PLAY_MESSAGE);
        }
    }

    /**
     * Sets the pager height to a fixed 240:750 ratio of the screen width and removes its padding.
     */
    public void adjustBannerHeight() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Multiplying before dividing keeps integer precision. Example: width 1080 gives 259200 /
        // 750 = 345 px after truncation.
        int bannerHeight = 240 * width / 750;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();

        if (lp != null) {
            lp.height = bannerHeight;
            viewPager.setLayoutParams(lp);
        }

        viewPager.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        viewPager = view.findViewById(R.id.vp_banner);
        indicator = view.findViewById(R.id.cpi_indicator);
        indicator.setVisibility(isIndicatorVisible() ? View.VISIBLE : View.GONE);
        // The listener is registered on the indicator rather than directly on the pager, so
        // page-selected callbacks come through the indicator.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Clearing and then re-posting restarts the countdown, so every page change,
                // whether manual or automatic, gets a full interval.
                if (isAutoPlayEnabled(PaymentBannerFloorViewHolder.this)) {
                    updateAutoPlay(false);
                    updateAutoPlay(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Pauses auto-play on the first MOVE of a drag and resumes it on UP or CANCEL. The
        // isDragging flag makes sure each drag pauses and resumes exactly once.
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            boolean isDragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (isAutoPlayEnabled(PaymentBannerFloorViewHolder.this) && !isDragging) {
                        isDragging = true;
                        updateAutoPlay(false);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (isAutoPlayEnabled(PaymentBannerFloorViewHolder.this) && isDragging) {
                        isDragging = false;
                        updateAutoPlay(true);
                    }
                }
                // Returning false leaves the event unconsumed, so the pager still performs the
                // swipe itself.
                return false;
            }
        });
    }

    /**
     * Hook for subclasses; here it always returns true, so visibility depends only on the page
     * count.
     */
    public boolean isIndicatorVisible() {
        return true;
    }

    /**
     * Static, with a weak reference, so queued delayed messages do not keep the holder and its
     * views reachable.
     */
    public static class BannerHandler extends Handler {
        public WeakReference<PaymentBannerFloorViewHolder> holderRef;

        public BannerHandler(PaymentBannerFloorViewHolder vh) {
            this.holderRef = new WeakReference<>(vh);
        }

        @Override
        public void handleMessage(Message msg) {
            // The holder may already have been collected when a delayed message arrives; in that
            // case the tick is dropped.
            PaymentBannerFloorViewHolder vh = holderRef.get();
            if (vh == null) {
                return;
            }

            if (msg.what == AUTO_PLAY_MESSAGE) {
                onAutoPlayTick(vh);
            }
        }
    }
}
