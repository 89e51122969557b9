/*
 * Push-notification banner that handles clicks on its close button and on its body. Closing stores
 * the current time through NoticationUtils and hides the banner. Tapping the body opens either the
 * system notification settings or the message settings screen. Each branch then sends a tracking
 * event.
 */
package com.alibaba.global.message.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.global.message.setting.MessageSettingActivity;
import com.alibaba.global.message.track.MessageListTrackUtils;
import com.alibaba.global.message.utils.NoticationUtils;
import com.taobao.tmoversea.android.R;

import app.log.Logger;

public class PushSwitchView extends FrameLayout implements View.OnClickListener{

    public RelativeLayout mRlSwitch;
    public static final String TAG = "PushSwitchView";
    public PushSwitchView(Context context) {
        this(context, null);
    }

    public PushSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PushSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_msg_header_switch, this, true);
        mRlSwitch = (RelativeLayout) view.findViewById(R.id.rl_content);
        mRlSwitch.setOnClickListener(this);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
    }

    public void notifyPushSwitch(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_close) {
            // If saving fails, the error is logged and the banner is not hidden, but the close
            // tracking event below is still sent.
            try{
                NoticationUtils.saveTimeRangePreference("TIMESTAMP_KEY", System.currentTimeMillis());
                setVisibility(GONE);
            }catch(Exception e){
                Logger.error("Message", TAG, e);
            }

            MessageListTrackUtils.sendPushStatusChangeTrack("closenotice");
        } else if (id == R.id.rl_content) {
            // System settings open only when the in-app switch preference is on while the system
            // has notifications turned off for the app; otherwise the in-app settings screen
            // opens.
            if (NoticationUtils.getNotifySwitchPreference() && !NoticationUtils.isNotificationEnabled(v.getContext())) {
                NoticationUtils.goToSetting(v.getContext());
            } else {
                Intent intent = new Intent(v.getContext(), MessageSettingActivity.class);
                v.getContext().startActivity(intent);
            }
            MessageListTrackUtils.sendPushStatusChangeTrack("pushnotice");
        }
    }
}
