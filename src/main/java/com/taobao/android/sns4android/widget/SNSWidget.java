/*
 * Shows up to six round sign-in platform buttons. The constructor inflates aliuser_oauth, reads
 * the count, first-item and title attributes, and takes LoginStatus.snsList, dropping its first
 * entry when displayFirstItem is false. For each of the first min(list length, displayCount)
 * entries it gives view aliuser_oauth_N the drawable aliuser_logo_<entry>, an oval outline and
 * this click handler, and it shows the matching _layout container. onClick finds the clicked
 * view's index, resolves the SNSPlatform named by the same array entry, and passes it to the
 * listener set through setOauthListener.
 */
package com.taobao.android.sns4android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.model.SNSPlatform;
import com.ali.user.mobile.utils.ResourceUtil;
import com.taobao.android.sns4android.OauthOnClickListener;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.tmoversea.android.R;



import java.util.Arrays;

public class SNSWidget extends LinearLayout implements View.OnClickListener {

    public static final String TAG = "login.snsSet";

    public String[] array;
    public TextView[] oauthTextViews;

    public OauthOnClickListener mOauthListener;

    public int displayCount = 6;
    public boolean displayFirstItem = true;

    public SNSWidget(Context context, AttributeSet attrs){
        super(context, attrs);
        // This runs before the attribute is read, so it tests the field's initial value of 6.
        if (displayCount < 1) {
            TLogAdapter.e(TAG, "invalid oauth count!!!");
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.aliuser_oauth, this, true);
        TypedArray typedarray = context.obtainStyledAttributes(attrs, R.styleable.SNSWidget);
        // The indexes are positions within R.styleable.SNSWidget: 0 count, 1 first-item flag, 2
        // hint title.
        displayCount = typedarray.getInt(0, 6);
        displayFirstItem = typedarray.getBoolean(1, true);
        String title = typedarray.getString(2);
        typedarray.recycle();

        TextView hintTitle = (TextView) findViewById(R.id.aliuser_sns_hint_title);
        if(!TextUtils.isEmpty(title)) {
            hintTitle.setText(title);
        }
        try {
            array = LoginStatus.snsList;
            if (!isDisplayFirstItem()) {
                // For a list of four entries this keeps the last three, so button 1 shows the
                // second platform; a null snsList throws here or on the next line, and the catch
                // below leaves every button unbound.
                array = Arrays.copyOfRange(array, 1, array.length);
            }
            // A list longer than six binds no buttons at all; with five entries and displayCount
            // 3, three buttons are bound.
            if (array.length > 0 && array.length <= 6) {
                int count = Math.min(array.length, displayCount);
                oauthTextViews = new TextView[count];
                for (int i = 0; i < count; i++) {
                    // View ids are 1-based, so index 0 maps to aliuser_oauth_1.
                    oauthTextViews[i] = (TextView) findViewById(ResourceUtil.getViewId("aliuser_oauth_" + (i+1)));
                    if (null != oauthTextViews[i]) {
                        // An entry x selects the drawable aliuser_logo_x; an unknown name ends the
                        // loop in the catch below.
                        oauthTextViews[i].setBackground(getResources().getDrawable(ResourceUtil.getDrawableId("aliuser_logo_" + array[i])));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Outline providers exist only from Lollipop on; older devices keep
                            // the plain background shape.
                            oauthTextViews[i].setOutlineProvider(OvalOutlineHelper.getOvalProvider());
                        }
                        oauthTextViews[i].setOnClickListener(this);
                    }
                    // The container is made visible even when its TextView was not found.
                    View layout =  findViewById(ResourceUtil.getViewId("aliuser_oauth_" + (i+1) + "_layout"));
                    if (null != layout) {
                        layout.setVisibility(View.VISIBLE);
                    }

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static class OvalOutlineHelper {
        /**
         * A single static provider shared by every button; it sizes the oval to the view's current
         * width and height.
         */
        public static ViewOutlineProvider ovalProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline (View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        };

        public static ViewOutlineProvider getOvalProvider() {
            return ovalProvider;
        }
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public boolean isDisplayFirstItem() {
        return displayFirstItem;
    }

    @Override
    public void onClick(View v) {
        if (null == mOauthListener) {
            return;
        }
        for (int i = 0; i < oauthTextViews.length; i++) {
            // Index i matches array[i] because both arrays are filled in the same loop order.
            if (v == oauthTextViews[i]) {
                if (null != LoginStatus.snsList && i < array.length) {
                    // An entry with no matching platform yields null, and the click is ignored.
                    SNSPlatform platform = SNSPlatform.getPlatform(array[i]);
                    if ( null != platform) {
                        mOauthListener.onClick(v, platform);
                    }
                }
            }
        }
    }

    public void setOauthListener(OauthOnClickListener oauthListener) {
        this.mOauthListener = oauthListener;
    }
}
