/*
 * Shows a push notification prompt in the header list with a close button. Closing it saves the
 * current time under "TIMESTAMP_KEY", posts a PushSwitchEvent and sends a "closenotice" track.
 * Tapping the content opens the system notification settings when the saved switch preference is
 * on but system notifications are off. Otherwise it opens MessageSettingActivity, and in both
 * cases it tracks "pushnotice".
 */
package com.alibaba.global.message.category.adapter.itemholder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.event.EventBusUtils;
import com.alibaba.global.message.event.PushSwitchEvent;
import com.alibaba.global.message.setting.MessageSettingActivity;
import com.alibaba.global.message.track.MessageListTrackUtils;
import com.alibaba.global.message.utils.NoticationUtils;
import com.taobao.tmoversea.android.R;

import app.log.Logger;

public class HeaderItemSwitchHolder extends HeaderViewHolder implements View.OnClickListener {

    public static final String TAG = "HeaderItemSwitchHolder";
    /**
     * Context used later to open the system settings or start the settings activity.
     */
    public Context mContext;

    public HeaderItemSwitchHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        View viewById = itemView.findViewById(R.id.tv_close);
        viewById.setOnClickListener(this);
        // The close button and the row share one listener, and onClick tells them apart by view
        // id.
        itemView.setOnClickListener(this);
    }

    public static HeaderItemSwitchHolder createViewHolder(Context context, RecyclerView parent) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_msg_header_switch, parent, false);

        return new HeaderItemSwitchHolder(inflate, context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close) {
            try {
                NoticationUtils.saveTimeRangePreference("TIMESTAMP_KEY", System.currentTimeMillis());
                PushSwitchEvent pushSwitchEvent = new PushSwitchEvent();
                EventBusUtils.post(pushSwitchEvent);
            } catch (Exception e) {
                Logger.error("Message", TAG, e);
            }
            // Sent outside the try, so the close track still goes out if saving or posting threw.
            MessageListTrackUtils.sendPushStatusChangeTrack("closenotice");
        } else if (v.getId() == R.id.rl_content) {
            // The system settings are opened only when the switch preference is on and
            // notifications are disabled at system level; any other combination opens the in-app
            // settings.
            if(NoticationUtils.getNotifySwitchPreference() && !NoticationUtils.isNotificationEnabled(mContext)){
                NoticationUtils.goToSetting(mContext);
            } else {
                Intent intent = new Intent(mContext, MessageSettingActivity.class);
                mContext.startActivity(intent);
            }
            MessageListTrackUtils.sendPushStatusChangeTrack("pushnotice");
        }
    }

    @Override
    public int getHeaderViewType() {
        return PUSH_SWITCH_HEADER_TYPE;
    }
}
