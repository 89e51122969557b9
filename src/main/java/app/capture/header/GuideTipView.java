/*
 * Gives the bottom guide tip view a rounded translucent background and hides it, optionally with a
 * 200 ms fade.
 */
package app.capture.header;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import app.util.AnimUtils;
import lib.imagesearch.core.util.DensityUtils;

/**
 * Extends Handler and also keeps a separate Handler, created on the constructing thread's looper.
 */
public class GuideTipView extends Handler {
    public String tipText = "";
    public TextView tipView;
    public Handler handler;
    
    public GuideTipView(Activity activity) {
        tipView = (TextView) activity.findViewById(R.id.feis_capture_guide_tip_bottom);
        GradientDrawable tipDrawable = new GradientDrawable();
        tipDrawable.setColor(Color.parseColor("#48000000"));
        // If dp2px(36f) yields 54 px, the radius is 27 px, half of a 36 dp height, which rounds
        // the ends fully.
        tipDrawable.setCornerRadius(DensityUtils.dp2px(36f) / 2);
        // setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tipView.setBackground(tipDrawable);
        } else {
            tipView.setBackgroundDrawable(tipDrawable);
        }
        handler = new Handler();
    }
    
    public void hide() {
        hideTip(true);
    }

    public void hideTip(boolean animate) {
        // Does nothing if the view is missing or not currently shown, so repeated hides never
        // replay the fade.
        if (tipView != null && tipView.isShown()) {
            tipView.setVisibility(View.GONE);
            if (animate) {
                tipView.startAnimation(AnimUtils.createAlphaAnimation(200, 1, 0));
            }
        }
    }
}
