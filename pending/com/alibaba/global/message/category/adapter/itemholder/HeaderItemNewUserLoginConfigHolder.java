/*
 * Shows a login prompt row for new users in a header list, filled from a UserLoginConfigVo with
 * title, time, content, an unread badge and an icon. bindData stores the value object, and onClick
 * and onLoginSuccess both read that stored object later. A click starts login or registration,
 * then sends a click tracking event built from the object's ext map and its type. onLoginSuccess
 * opens the object's directUrl through ARouter when one is set. updatePageProperties tags the
 * tracking page as the new-user login page.
 */
package com.alibaba.global.message.category.adapter.itemholder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.category.adapter.vo.UserLoginConfigVo;
import com.alibaba.global.message.track.MsgSpmConstants;
import com.alibaba.global.message.track.MsgTrackUtil;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.global.login.LoginManager;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.servicehub.ServiceHub;

import app.biz.feature.tracking.page.util.MessageTrackUtils;
import app.tracking.page.service.api.core.TrackingService;
import app.log.Logger;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

public class HeaderItemNewUserLoginConfigHolder extends HeaderViewHolder implements View.OnClickListener {

    public static final String TAG = "HeaderItemNewUserLoginConfigHolder";
    public TextView mLazMsgTitleTextView;
    public TextView mLazMsgTimeTextView;
    public MessageUrlImageView mLazMsgIconImageView;
    public TextView mLazMsgContentTextView;
    public TextView mUnreadTextView;
    /**
     * Last value passed to bindData, null included; while it is null, both onClick and
     * onLoginSuccess return without doing anything.
     */
    public UserLoginConfigVo mUserLoginConfigVo;

    public HeaderItemNewUserLoginConfigHolder(View itemView) {
        super(itemView);
        mLazMsgTitleTextView = itemView.findViewById(R.id.unlogin_new_title);
        mLazMsgTimeTextView = itemView.findViewById(R.id.unlogin_new_time);
        mLazMsgContentTextView = itemView.findViewById(R.id.unlogin_new_content);
        mLazMsgIconImageView = itemView.findViewById(R.id.unlogin_new_icon);
        mUnreadTextView = itemView.findViewById(R.id.unlogin_new_unread);
        // The whole row is the click target, so any tap on it reaches onClick.
        itemView.setOnClickListener(this);
    }

    public static HeaderItemNewUserLoginConfigHolder createViewHolder(Context context, RecyclerView parent) {
        // Inflated against the parent with attachToRoot false, so the parent's layout params apply
        // and RecyclerView does the attaching itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_msg_header_new_user_login_config, parent, false);
        return new HeaderItemNewUserLoginConfigHolder(inflate);
    }

    public void bindData(UserLoginConfigVo userLoginConfigVo) {
        // Stored before the null check, so binding null also clears the earlier object and turns
        // clicks off.
        mUserLoginConfigVo = userLoginConfigVo;
        if (userLoginConfigVo == null) {
            return;
        }
        mLazMsgTitleTextView.setText(userLoginConfigVo.title);
        mLazMsgTimeTextView.setText(userLoginConfigVo.time);
        mLazMsgContentTextView.setText(userLoginConfigVo.content);
        // GONE rather than INVISIBLE, so the badge takes no space when there is nothing unread.
        mUnreadTextView.setVisibility(userLoginConfigVo.unread? View.VISIBLE : View.GONE);
        // One drawable serves as both placeholder and error image; both are set before setImageUrl
        // so they apply to this load.
        int placeIcon = R.drawable.default_avatar_seller_tw_round;
        mLazMsgIconImageView.setPlaceHoldImageResId(placeIcon);
        mLazMsgIconImageView.setErrorImageResId(placeIcon);
        mLazMsgIconImageView.setImageUrl(userLoginConfigVo.iconUrl);
    }

    @Override
    public void onClick(View v) {
        if (mUserLoginConfigVo == null) {
            return;
        }
        try {
            // Login starts before tracking; an exception from either step is logged and swallowed,
            // so the click never throws.
            LoginManager.loginOrRegister(true);
            HashMap<String, String> params = new HashMap<>();
            if (mUserLoginConfigVo.ext != null && mUserLoginConfigVo.ext.size() > 0) {
                for (Map.Entry<String, Object> entry : mUserLoginConfigVo.ext.entrySet()) {
                    // Every ext value becomes a string via String.valueOf; for example {"pos": 2}
                    // gives {"pos": "2"}, and a null value gives "null".
                    params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            // Login event and spm are the defaults; only a type equal to "signup" switches both,
            // and TextUtils.equals treats a null type as not matching.
            String event = "click_login_newuser";
            String spm = MsgSpmConstants.getMessageSpmA() + ".msgtabs_1.login.1";
            if (TextUtils.equals("signup", mUserLoginConfigVo.type)) {
                event = "click_signup";
                spm = MsgSpmConstants.getMessageSpmA() + ".msgtabs_1.signup.1";
            }
            MsgTrackUtil.sendOnClickEvent("msgtabs_1", event, params, spm);
        } catch (Exception e) {
            Logger.error("Message", TAG, e);
        }
    }

    public void onLoginSuccess() {
        if (mUserLoginConfigVo == null) {
            return;
        }
        // Navigation is skipped for a null or empty directUrl; the row view's own context is used
        // to start it.
        if (!TextUtils.isEmpty(mUserLoginConfigVo.directUrl)) {
            ARouter.getInstance().build(Uri.parse(mUserLoginConfigVo.directUrl)).navigation(itemView.getContext());
        }
    }

    public void updatePageProperties(Object pageContext) {
        ServiceHub.getService(TrackingService.class).setPageProperties(pageContext, MessageTrackUtils.createPageProperties("page_login_newuser"));
    }

    @Override
    public int getHeaderViewType() {
        return USER_LOGIN_NEWUSER_HEADER_TYPE;
    }
}
