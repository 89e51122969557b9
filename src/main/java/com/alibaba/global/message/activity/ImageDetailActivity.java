/*
 * Shows one image message full screen. start packs the message and an identifier into intent
 * extras and plays a popup enter animation. onCreate reads them back and builds an image detail
 * fragment from the image content, with this activity as its event listener. When the fragment
 * sends the original-URL event, the activity writes that URL onto the underlying MessageDO and
 * saves it through the message service for the same identifier. finish and the back key both apply
 * the popup exit animation.
 */
package com.alibaba.global.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.messageflow.message.image.ImageContent;
import com.zalnotra.msg.ui.fragment.ImageDetailFragment;
import com.taobao.message.common.inter.service.BaseMessageService;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.platform.ServiceBus;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import androidx.fragment.app.FragmentTransaction;
import app.page.TrackedActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageDetailActivity extends TrackedActivity implements EventListener {

    public MessageVO<ImageContent> messageVO;
    public String mIdentifier;

    /**
     * The message travels as a serializable extra and is read back with getSerializableExtra. The
     * cast below means context must be an activity, so the enter animation can be set right after
     * startActivity.
     */
    public static void start(Context context, MessageVO<ImageContent> messageVO, String identifier) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtra("message", messageVO);
        intent.putExtra("identifier", identifier);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.anim_message_popup_enter, R.anim.anim_message_popup_exit);
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish, this gives no enter animation for the screen underneath and the
        // popup exit animation for this one.
        overridePendingTransition(0, R.anim.anim_message_popup_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        messageVO = (MessageVO<ImageContent>) getIntent().getSerializableExtra("message");
        mIdentifier = getIntent().getStringExtra("identifier");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        // Orientation is not locked on API level 26
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        TextView textView = (TextView) findViewById(R.id.close_btn);
        // The close button calls the overridden finish, so it also gets the exit animation.
        textView.setOnClickListener(v -> ImageDetailActivity.this.finish());
        messageVO = (MessageVO<ImageContent>) getIntent().getSerializableExtra("message");
        if (messageVO != null) {
            ImageContent content = messageVO.content;
            // The fragment receives every image source the content carries, along with the width,
            // height and identifier.
            ImageDetailFragment fragment = ImageDetailFragment.newInstance(
                    content.ossUrl,
                    content.imageBigUrl,
                    content.localUrl,
                    content.webImgUrl,
                    content.width,
                    content.height,
                    mIdentifier
            );
            // Registering this activity is what routes the fragment's events into onEvent.
            fragment.setEventListener(this);
            fragment.setEnableLongPress(true);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.container, fragment);
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Only the event named osskey2imageevent is handled, and false is returned for every event,
     * the handled one included. Its object must be a String and messageVO.tag a MessageDO, or the
     * casts throw.
     */
    @Override
    public boolean onEvent(Event<?> event) {
        if ("osskey2imageevent".equals(event.name)) {
            String originUrl = (String) event.object;
            MessageDO messageDO = (MessageDO) messageVO.tag;
            if (messageDO != null && !TextUtils.isEmpty(originUrl)) {
                // The service updates a list, so the single message is wrapped in a one-element
                // list.
                List<MessageDO> list = new ArrayList<>();
                // localData is created on demand, so the put below works for messages that had no
                // local data yet.
                if (messageDO.localData == null) {
                    messageDO.localData = new HashMap<>();
                }
                messageDO.localData.put("realBigImageUrl", originUrl);
                list.add(messageDO);
                // The call context and the service are both keyed by the identifier the activity
                // was started with.
                CallContext callContext = CallContext.obtain(mIdentifier);
                ServiceBus.getInstance().get(BaseMessageService.class, mIdentifier)
                        .updateMessageList(list, null, callContext);
            }
        }
        return false;
    }

    @Override
    public String getPageName() {
        return "msg_image_detail";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result of super is passed through unchanged. The exit animation is set for the back
        // key whatever super returns.
        boolean ret = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            overridePendingTransition(0, R.anim.anim_message_popup_exit);
        }
        return ret;
    }
}
