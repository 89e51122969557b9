/*
 * Shows a login prompt row in the header list with title, time, content and an optional banner
 * image, filled from a UserLoginConfigVo. bindData stores the object, and onClick reads it to
 * decide whether a tap does anything. A tap starts login or registration; unlike the new-user
 * variant, no click tracking is sent here.
 */
package com.alibaba.global.message.category.adapter.itemholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.category.adapter.vo.UserLoginConfigVo;
import com.taobao.global.login.LoginManager;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.log.Logger;

public class HeaderItemUserLoginConfigHolder extends HeaderViewHolder implements View.OnClickListener {

    public static final String TAG = "HeaderItemUserLoginConfigHolder";
    public TextView mLazMsgTitleTextView;
    public TextView mLazMsgTimeTextView;
    public TextView mLazMsgContentTextView;
    public TUrlImageView mLazMsgBannerImageView;
    /**
     * Last value passed to bindData; clicks do nothing while it is null.
     */
    public UserLoginConfigVo mUserLoginConfigVo;

    public HeaderItemUserLoginConfigHolder(View itemView) {
        super(itemView);
        mLazMsgTitleTextView = itemView.findViewById(R.id.tv_msg_title);
        mLazMsgTimeTextView = itemView.findViewById(R.id.tv_msg_time);
        mLazMsgContentTextView = itemView.findViewById(R.id.tv_msg_content);
        mLazMsgBannerImageView = itemView.findViewById(R.id.laz_msg_banner_ImageView);
        itemView.setOnClickListener(this);
    }

    public static HeaderItemUserLoginConfigHolder createViewHolder(Context context, RecyclerView parent) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_msg_header_user_login_config, parent, false);
        return new HeaderItemUserLoginConfigHolder(inflate);
    }

    public void bindData(UserLoginConfigVo userLoginConfigVo) {
        // Set before the null check, so binding null clears the earlier object and turns clicks
        // off.
        mUserLoginConfigVo = userLoginConfigVo;
        if (userLoginConfigVo == null) {
            return;
        }
        mLazMsgTitleTextView.setText(userLoginConfigVo.title);
        mLazMsgTimeTextView.setText(userLoginConfigVo.time);
        mLazMsgContentTextView.setText(userLoginConfigVo.content);
        // The banner is hidden when its URL is null or empty; setting VISIBLE in the other branch
        // brings it back after an earlier bind had hidden it.
        if (TextUtils.isEmpty(userLoginConfigVo.bannerUrl)) {
            mLazMsgBannerImageView.setVisibility(View.GONE);
        } else {
            mLazMsgBannerImageView.setVisibility(View.VISIBLE);
            mLazMsgBannerImageView.setImageUrl(userLoginConfigVo.bannerUrl);
        }
    }

    @Override
    public void onClick(View v) {
        if (mUserLoginConfigVo == null) {
            return;
        }
        try {
            // Any exception from starting login is logged and not passed on.
            LoginManager.loginOrRegister(true);
        } catch (Exception e) {
            Logger.error("Message", TAG, e);
        }
    }

    @Override
    public int getHeaderViewType() {
        return USER_LOGIN_HEADER_TYPE;
    }
}
