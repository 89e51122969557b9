/*
 * A LinearLayout that inflates a ViewFlipper and fills it with one row per motto parsed from a
 * JSON array; each row shows an optional icon and a colored title, and opens its link on tap.
 * bindData skips an array equal to the last one bound, sets the flip interval, rebuilds the rows,
 * and flips only when there are at least two. Each time an in-animation ends, the motto tagged on
 * the row now shown is reported as a page event. Attaching to and detaching from the window
 * restart or stop flipping, based on the last parsed list.
 */
package com.taobao.global.homepage.components.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONArray;
import com.taobao.global.homepage.model.bean.ClickBean;
import com.taobao.global.homepage.model.bean.ExposureBean;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import analytics.bridge.AnalyticsBridge;
import app.homepage.util.ClickUriBuilder;
import app.log.Logger;
import app.config.online.JsonUtils;

import java.io.Serializable;
import java.util.List;

public class DailyMottoView extends LinearLayout {

    public ViewFlipper flipper;
    /**
     * Last array bound. It is compared with equals, so a new array with equal content counts as
     * unchanged.
     */
    public JSONArray dataArray = null;
    /**
     * Parsed rows from the last non-empty bind. onAttachedToWindow reads its size to decide
     * whether to flip.
     */
    public List<DailyMotto> mottos;

    public DailyMottoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tw_homepage_daily_scroll, this, true);
        flipper = (ViewFlipper) findViewById(R.id.hp_dailyMotto_viewFlipper);
    }

    /**
     * flip_period is in milliseconds. A non-positive value, such as 0, falls back to 5000 ms. An
     * equal array returns before the interval changes, so a new period alone has no effect.
     */
    public void bindData(String key, JSONArray array, Integer flip_period) {
        if (array != null && array.equals(dataArray)) {
            return;
        }
        if (flipper != null && flip_period <= 0) {
            flipper.setFlipInterval(5000);
        } else if (flipper != null) {
            flipper.setFlipInterval(flip_period);
        }
        // Stored before the empty check, so an empty array is remembered. The old rows stay on
        // screen.
        dataArray = array;
        // A null or empty array returns here, before any views are removed.
        if (dataArray == null || dataArray.size() <= 0) {
            return;
        }
        // Each element is mapped to DailyMotto through a JSON string round trip. A null or empty
        // result leaves the current rows and flipping state untouched.
        mottos = JsonUtils.parseArray(dataArray.toJSONString(), DailyMotto.class);

        if (mottos != null && mottos.size() > 0) {
            // Old rows are removed only after a non-empty list is in hand.
            flipper.removeAllViews();
            for (final DailyMotto motto : mottos) {
                ViewGroup item = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.tw_homepage_daily_motto_scroll_item, null);
                TUrlImageView imageView = (TUrlImageView) item.findViewById(R.id.tw_daily_motto_imageview);
                TextView textView = (TextView) item.findViewById(R.id.tw_daily_motto_textView);
                if (TextUtils.isEmpty(motto.icon)) {
                    imageView.setVisibility(GONE);
                } else {
                    imageView.asyncSetImageUrl(motto.icon);
                }
                if (TextUtils.isEmpty(motto.newsTitle)) {
                    textView.setVisibility(GONE);
                } else {
                    textView.setText(motto.newsTitle);
                    // Default title color, orange-red (255, 68, 0). A null or malformed titleColor
                    // makes parseColor throw; the error is logged and the default is kept.
                    int iosrgb = Color.rgb(255, 68, 0);
                    try {
                        iosrgb = Color.parseColor(motto.titleColor);
                    } catch (RuntimeException ex) {
                        Logger.error("Homepage", "DailyMottoView", "bindData Error", ex);
                    }
                    textView.setTextColor(iosrgb);
                }
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on a row with an empty link do nothing. Click tracking is sent only
                        // after a non-empty link has been handled.
                        if (!TextUtils.isEmpty(motto.linkUrl)) {
                            ClickUriBuilder.handleClick(getContext(), motto.linkUrl, "https", motto.clickParam);
                            ClickBean clickParam = motto.clickParam;
                            if (clickParam != null) {
                                AnalyticsBridge.sendPropertiesEvent("home-page", clickParam.arg1, clickParam.args);
                            }
                        }
                    }
                });
                // The tag lets the animation listener find the motto for whichever row becomes
                // current.
                item.setTag(motto);
                flipper.addView(item);
            }

            // setAnimationListener replaces any earlier listener, so repeated binds never stack
            // exposure reports.
            flipper.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    View view = flipper.getCurrentView();

                    Object tag = view.getTag();

                    if (tag instanceof DailyMotto) {
                        DailyMotto dailyMotto = (DailyMotto) tag;
                        if (dailyMotto != null) {
                            ExposureBean exposureBean = dailyMotto.exposureParam;
                            if (exposureBean != null) {
                                AnalyticsBridge.sendPageEvent("home-page", exposureBean.arg1, exposureBean.args);
                            }
                        }
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // With one motto the row stays still, for example mottos.size() == 1 stops flipping.
            if (mottos.size() > 1) {
                flipper.startFlipping();
            } else {
                flipper.stopFlipping();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (flipper != null) {
            if (mottos != null && mottos.size() > 1) {
                flipper.startFlipping();
            } else {
                flipper.stopFlipping();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (flipper != null) {
            flipper.stopFlipping();
        }
    }

    /**
     * Row data filled from each JSON array element by parseArray.
     */
    public static class DailyMotto implements Serializable {
        public String icon;
        public String newsTitle;
        public String linkUrl;
        public String titleColor;
        public ExposureBean exposureParam;
        public ClickBean clickParam;
    }
}
