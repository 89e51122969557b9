/*
 * Builds the message settings screen, whose rows open other seller pages through ARouter paths.
 * The quick-reply and auto-reply routes also pass the seller identifier under "identifier". The
 * activity registers itself on LocalEventBus in onCreate and unregisters in onDestroy. An optional
 * star-conversation switch is configured from the launch intent. Clicking it dispatches a type 15
 * message carrying the switch state, and a type 16 event coming back flips the switch and may
 * build a toast from its text.
 */
package com.taobao.global.seller.settings.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.global.message.event.ILocalEventCallback;
import com.alibaba.global.message.event.LocalEventBus;
import com.alibaba.global.message.event.LocalMessage;
import com.alibaba.global.message.utils.LoginUtils;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import ui.widget.ImageToast;
import app.page.TrackedActivity;
import app.seller.binding.MessageBinding;

@Route(path = "/seller/message-setting")
public class SellerMessageSettingActivity extends TrackedActivity implements ILocalEventCallback {
    /**
     * Assigned in onCreate before the bus registration, so onEvent and the click listeners can
     * dereference it.
     */
    public MessageBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        NavToolbar toolbar = new NavToolbar.Builder()
                .findToolbar(this, R.id.toolbar);
        toolbar.clearMenu();
        toolbar.setTitle(R.string.seller_message_settings);

        binding.accountManagementItem.setOnClickListener((v) -> {
            ARouter.getInstance()
                    .build(Uri.parse("/seller/message-account-management"))
                    .navigation(SellerMessageSettingActivity.this);
        });

        binding.workTimeItem.setOnClickListener((v) -> {
            ARouter.getInstance()
                    .build(Uri.parse("/seller/message-work-time"))
                    .navigation(SellerMessageSettingActivity.this);
        });

        binding.quickReplyItem.setOnClickListener((v) -> {
            ARouter.getInstance()
                    .build(Uri.parse("/seller/quick-reply-setting"))
                    .withString("identifier", LoginUtils.getSellerIdentifier())
                    .navigation(SellerMessageSettingActivity.this);
        });

        binding.autoReplyItem.setOnClickListener((v) -> {
            ARouter.getInstance()
                    .build(Uri.parse("/seller/auto-reply-setting"))
                    .withString("identifier", LoginUtils.getSellerIdentifier())
                    .navigation(SellerMessageSettingActivity.this);
        });

        // This is paired with the unregister call in onDestroy, which detaches the activity from
        // the bus before it goes away.
        LocalEventBus.getInstance().register(this);

        // This runs after registration, so the switch is configured while the activity can already
        // receive type 16 events.
        setupStarConversationSwitch();
    }

    @Override
    protected void onDestroy() {
        LocalEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "SellerMessageActivity";
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    public final void setupStarConversationSwitch() {
        Intent intent = getIntent();
        String configKey = intent.getStringExtra("activity_param_key");
        String configValue = intent.getStringExtra("activity_param_value");
        // getStringExtra gives null for a missing key, which is not equal to "starConversation",
        // so the method returns early and leaves the item as the layout defined it.
        if (!TextUtils.equals(configKey, "starConversation")) {
            return;
        }

        binding.starConversationItem.setVisibility(View.VISIBLE);
        binding.starConversationItem.setRedDotVisible(View.GONE);
        // The value "1" starts the switch checked, while "0", null or any other value starts it
        // unchecked.
        binding.starConversationItem.setChecked(TextUtils.equals(configValue, "1"));
        binding.starConversationItem.setTitle(getResources().getString(R.string.lazada_chat_setting_start_conversations));
        binding.starConversationItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        binding.starConversationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // event type 15 carries the switch state as "1" or "0"
                LocalMessage msg = new LocalMessage(15);

                // The state is read when the item is clicked and sent as "1" when checked and "0"
                // otherwise.
                boolean isCheck = binding.starConversationItem.isSwitchChecked();
                msg.setStringValue(isCheck ? "1" : "0");
                LocalEventBus.getInstance().dispatchEvent(msg);
            }
        });
    }

    @Override
    public void onEvent(LocalMessage message) {
        if (message == null) {
            return;
        }
        // event type 16: toggle the switch and show the attached text, if any
        if (message.getType() == 16) {
            // The switch is inverted from its current state, for example checked becomes
            // unchecked, and a toast is built only when the message carries non-empty text.
            boolean isCheck = binding.starConversationItem.isSwitchChecked();
            binding.starConversationItem.setChecked(!isCheck);
            String text = message.getStringValue();
            if (!TextUtils.isEmpty(text)) {
                ImageToast.makeText(this, text, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public String getEventType() {
        // This string is what the activity returns to the bus through
        // ILocalEventCallback.getEventType.
        return "imSettingActivity";
    }
}
