package com.alibaba.global.message.setting;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.global.message.base.IMsgBaseView;
import com.alibaba.global.message.utils.NoticationUtils;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;
import com.taobao.tmoversea.android.R;

import java.util.List;

/**
 * The message settings screen: a row per push switch (its title, description and switch). A tap
 * on a switch goes to the presenter as a click event (arg1 the switch type, arg2 the new state);
 * while a change is being saved, its switch is disabled.
 */
public class MessageSettingView implements IMsgBaseView, ChangeStatusListener {

    public final Activity activity;
    public EventListener listener;
    public LinearLayout list;
    public TextView systemOffTip;

    public MessageSettingView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        list = activity.findViewById(R.id.msg_setting_list);
        systemOffTip = new TextView(activity);
        systemOffTip.setText(R.string.msg_setting_system_off);
        systemOffTip.setOnClickListener(v -> NoticationUtils.goToSetting(activity));
        ((ViewGroup) list.getParent()).addView(systemOffTip, 1);
    }

    @Override
    public void onDestroy() {
        listener = null;
    }

    /** Shows the tip to turn the app's notifications on when the system has them off. */
    public void refershPushSettings() {
        systemOffTip.setVisibility(NoticationUtils.isNotificationEnabled(activity) ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    public void showDatas(List<MessageSettingDO> datas) {
        list.removeAllViews();
        for (MessageSettingDO data : datas) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(activity);
            title.setText(data.title);
            TextView desc = new TextView(activity);
            desc.setText(data.desc);
            texts.addView(title);
            texts.addView(desc);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Switch button = new Switch(activity);
            button.setTag(data.switchType);
            button.setChecked(data.pushStatus);
            button.setOnCheckedChangeListener(this::onSwitch);
            row.addView(button);
            list.addView(row);
        }
    }

    private void onSwitch(CompoundButton button, boolean on) {
        if (listener == null) {
            return;
        }
        Event<Object> event = Event.obtain(null, MessageSettingPresenter.CLICK_EVENT_NAME, null);
        event.arg1 = button.getTag();
        event.arg2 = on;
        listener.onEvent(event);
    }

    /** Sets a switch without reporting it as a tap. */
    public void switchCheckBox(String switchType, boolean checked) {
        Switch button = list.findViewWithTag(switchType);
        if (button != null) {
            button.setOnCheckedChangeListener(null);
            button.setChecked(checked);
            button.setOnCheckedChangeListener(this::onSwitch);
        }
    }

    @Override
    public void changeStart(String switchType) {
        Switch button = list.findViewWithTag(switchType);
        if (button != null) {
            button.setEnabled(false);
        }
    }

    @Override
    public void changeEnd(String switchType, boolean isSuccess) {
        Switch button = list.findViewWithTag(switchType);
        if (button != null) {
            button.setEnabled(true);
        }
    }
}
