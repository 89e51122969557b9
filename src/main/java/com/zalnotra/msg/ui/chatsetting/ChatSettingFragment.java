/*
 * Shows the chat-settings screen for one conversation: the peer's profile header, a star
 * colour-tag row, transfer and translate rows, and a block switch. newInstance packs the
 * conversation JSON and identifier into arguments, onCreate reads them back, and onViewCreated
 * binds the views, parses the JSON into mIntentData, builds the presenter, and asks it to load the
 * profile. The presenter answers through refreshView and onUserBlack. Star and block taps open
 * dialogs whose callbacks update the rows or call the presenter. The host must call
 * setOnInitListener before the view is created to hear onInitSuccess.
 */
package com.zalnotra.msg.ui.chatsetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.msg.ui.bases.CommonIntentData;
import com.zalnotra.msg.ui.chatsetting.bean.ProfileInfo;
import com.zalnotra.msg.ui.view.common.SingleLineItem;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.common.inter.service.model.pdo.ColorTagInfo;
import com.taobao.message.platform.util.SessionTagsUtil;
import com.taobao.tmoversea.android.R;

import app.config.online.JsonUtils;
import im.msg.ui.kit.chatsetting.ChatSettingPresenter;
import im.msg.ui.kit.chatsetting.ChatSettingPresenterImpl;
import im.msg.ui.kit.chatsetting.ChatSettingView;
import app.chat.colortag.ColorTagDialog;
import app.chat.colortag.ColorTagProvider;
import app.message.util.ImageViewUtil;
import im.msg.ui.kit.widget.dialog.ConfirmDialog;

import java.util.List;

public class ChatSettingFragment extends Fragment implements View.OnClickListener, ChatSettingView {


    /**
     * Parsed from mConversationDoStr by initIntentData; stays null when the string is empty or
     * does not parse, and every later use checks for that.
     */
    public CommonIntentData mIntentData;
    public String mConversationDoStr;
    public String mIdentifier;
    /**
     * Built on the first star tap and reused for later taps.
     */
    public ColorTagDialog starsDialog;
    /**
     * The tag currently shown on the star row, passed to the dialog so it can show the current
     * choice.
     */
    public ColorTagInfo mCurTagInfo;

    public MessageUrlImageView mUserIcon;
    public TextView mUserName;
    public MessageUrlImageView mUserMemberIcon;
    public TextView mUserMemberContent;
    public MessageUrlImageView mUserFlag;
    public TextView mUserCountry;
    public SingleLineItem mItemStar;
    public SingleLineItem mItemDispatch;
    public SingleLineItem mItemTranslate;
    public SingleLineItem mItemBlack;
    public TextView mTranslateTip;

    public ProfileInfo mProfileInfo;
    public ChatSettingPresenter mPresenter;
    public OnInitListener onInitListener;


    /**
     * The fragment gives the dispatch row, translate row and tip text no behaviour, so the host
     * reaches them through these accessors.
     */
    public SingleLineItem getItemDispatch() {
        return mItemDispatch;
    }

    public SingleLineItem getItemTranslate() {
        return mItemTranslate;
    }

    public TextView getmTranslateTip() {
        return mTranslateTip;
    }

    public void setItemTranslate(SingleLineItem itemTranslate) {
        mItemTranslate = itemTranslate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys match those written by newInstance; an absent key leaves the field null.
        if(getArguments()!=null && getArguments().containsKey("intentStr")){
            mConversationDoStr = getArguments().getString("intentStr");
        }
        if(getArguments()!=null && getArguments().containsKey("identifier")){
            mIdentifier = getArguments().getString("identifier");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chatting_setting, container, false);
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters: views must exist before initDataValue styles them, and mIntentData must
        // be parsed before initDataValue reads the session's colour tag. The presenter, created in
        // initDataValue, must exist before attachView, loadProfile or any click.
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        initIntentData();

        initDataValue();

        initListener();

        // A placeholder profile carrying only the user id is what loadProfile receives; the full
        // profile comes back through refreshView.
        mProfileInfo = new ProfileInfo();
        if(mIntentData!=null){
            mProfileInfo.setUserId(mIntentData.getAccountId());
        }
        mPresenter.attachView(this);
        mPresenter.loadProfile(mProfileInfo);

        if (onInitListener != null) {
            onInitListener.onInitSuccess();
        }
    }

    private void initDataValue() {
        // The star row starts as the "none" text with an arrow. It switches to an icon only when
        // the session data holds a tag that showCurColorTag can match.
        mPresenter = new ChatSettingPresenterImpl(mIdentifier);
        mItemStar.setLeftTextValue(getString(R.string.global_im_chatting_setting_star));
        mItemStar.setRightTextValue(getString(R.string.global_im_chatting_setting_none));
        mItemStar.setRightTextViewVisible(View.VISIBLE);
        mItemStar.setRightIconVisible(View.GONE);
        mItemStar.setRightArrowVisible(View.VISIBLE);

        mItemDispatch.setLeftTextValue(getString(R.string.global_im_chatting_setting_transfer));
        mItemDispatch.setRightArrowVisible(View.VISIBLE);
        mItemDispatch.setRightTextViewVisible(View.GONE);

        mItemTranslate.setLeftTextValue(getString(R.string.global_im_chatting_setting_translate));
        mItemTranslate.setRightSwitchBtnVisible(View.VISIBLE);
        mItemTranslate.setRightContainerVisible(View.GONE);

        if(mIntentData!=null){
            String colorTag = SessionTagsUtil.geConversationTagColorBySessionData(mIntentData.getSessionData());
            mCurTagInfo = showCurColorTag(colorTag);
            if(mCurTagInfo!=null){
                mItemStar.setRightTextViewVisible(View.GONE);
                mItemStar.setRightIconVisible(View.VISIBLE);
                mItemStar.setRightIconBackground(mCurTagInfo.getTagIconId());
            }
        }

    }

    /**
     * A null or empty string, or JSON that JsonUtils cannot parse into an object, leaves
     * mIntentData null.
     */
    private void initIntentData() {
        if(!TextUtils.isEmpty(mConversationDoStr)){
            JSONObject jsonObject = JsonUtils.parseObject(mConversationDoStr);
            if(jsonObject!=null){
                mIntentData = JsonUtils.toJavaObject(jsonObject, CommonIntentData.class);
            }
        }
    }

    /**
     * Only the star and block rows get this fragment as their click listener, so onClick never
     * sees taps on the dispatch or translate rows from here.
     */
    private void initListener() {
        mItemStar.setOnClickListener(this);
        mItemBlack.setOnClickListener(this);
    }

    private void initView(View view) {
        mUserIcon = (MessageUrlImageView) view.findViewById(R.id.chat_setting_user_icon);
        // The header starts with the default avatar and no URL until refreshView supplies the
        // profile image.
        mUserIcon.setPlaceHoldImageResId(ImageViewUtil.getDefaultAvatarRes(1));
        mUserIcon.setImageUrl(null);
        mUserName = (TextView) view.findViewById(R.id.chat_setting_user_name);
        mUserMemberIcon = (MessageUrlImageView) view.findViewById(R.id.chat_setting_member_icon);
        mUserMemberContent = (TextView) view.findViewById(R.id.chat_setting_member_content);
        mUserFlag = (MessageUrlImageView) view.findViewById(R.id.chat_setting_country_icon);
        mUserCountry = (TextView) view.findViewById(R.id.chat_setting_country_content);
        mItemStar = (SingleLineItem) view.findViewById(R.id.chat_setting_star);
        mItemDispatch = (SingleLineItem) view.findViewById(R.id.chat_setting_dispatch);
        mItemTranslate = (SingleLineItem) view.findViewById(R.id.chat_setting_translate);
        mItemBlack = (SingleLineItem) view.findViewById(R.id.chat_setting_black);
        mItemBlack.setLeftTextValue(getString(R.string.global_im_chatting_setting_add_black));
        mItemBlack.setRightContainerVisible(View.GONE);
        mItemBlack.setRightSwitchBtnVisible(View.VISIBLE);
        // The block switch starts off; refreshView and onUserBlack later set it from the
        // presenter's data.
        mItemBlack.setCheck(false);
        mTranslateTip = (TextView) view.findViewById(R.id.chat_setting_translation_tip);
    }

    public static ChatSettingFragment newInstance(String intentStr, String accountId) {

        Bundle args = new Bundle();
        args.putString("intentStr",intentStr);
        args.putString("identifier",accountId);

        ChatSettingFragment fragment = new ChatSettingFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void refreshView(ProfileInfo profileInfo) {
        // A null profile leaves the current header and switch untouched.
        if(profileInfo==null){
            return ;
        }
        mProfileInfo = profileInfo;
        // The user id is set again from the intent data, so a profile from the presenter that
        // lacks it still carries the right account.
        if(mIntentData!=null){
            mProfileInfo.setUserId(mIntentData.getAccountId());
        }

        mUserIcon.setPlaceHoldImageResId(ImageViewUtil.getDefaultAvatarRes(1));
        mUserIcon.setImageUrl(profileInfo.getProfileIcon());
        mUserMemberIcon.setImageUrl(profileInfo.getProfileMemberIcon());
        // A flag value of 0 or less skips the call, so any earlier flag background stays in place.
        if(profileInfo.getProfileFlag()>0){
            mUserFlag.setBackgroundResource(profileInfo.getProfileFlag());
        }
        mItemBlack.setCheck(profileInfo.isBlocked());

        setTextViewValue(mUserName, profileInfo.getProfileName());
        setTextViewValue(mUserCountry, profileInfo.getProfileCountry());
        setTextViewValue(mUserMemberContent, profileInfo.getProfileMemberContent());

    }

    /**
     * An empty or null value hides the view so no blank line takes space; otherwise it is shown
     * and filled.
     */
    private void setTextViewValue(TextView view, String value){
        if(TextUtils.isEmpty(value)){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
            view.setText(value);
        }
    }

    public interface OnInitListener {
        void onInitSuccess();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if(id == R.id.chat_setting_star){
            if(starsDialog==null){
                // The dialog is created once, but bindData runs on every tap, so it always opens
                // with the latest profile and tag.
                starsDialog = new ColorTagDialog(getActivity(), mIdentifier);
            }
            starsDialog.bindData(mProfileInfo, mIntentData, mCurTagInfo);
            starsDialog.setCallback(new ColorTagDialog.ColorTagCallback(){
                @Override
                public void onSaved(ColorTagInfo colorTagInfo) {
                    mCurTagInfo = colorTagInfo;
                    // The tag id "star-empty" restores the "none" text. Any other tag shows that
                    // tag's icon. A null result clears mCurTagInfo but leaves the row as it was.
                    if(mCurTagInfo!=null){
                        if(TextUtils.equals(mCurTagInfo.getTagId(),"star-empty")){
                            mItemStar.setRightTextViewVisible(View.VISIBLE);
                            mItemStar.setRightIconVisible(View.GONE);
                            mItemStar.setRightTextValue(getString(R.string.global_im_chatting_setting_none));
                        }else{
                            mItemStar.setRightTextViewVisible(View.GONE);
                            mItemStar.setRightIconVisible(View.VISIBLE);
                            mItemStar.setRightIconBackground(mCurTagInfo.getTagIconId());
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
            starsDialog.show();
        }else if(id == R.id.chat_setting_black){

            // Unblocking goes straight to the presenter with no confirmation; blocking first asks
            // through a confirm dialog. The switch itself changes only when the presenter calls
            // onUserBlack.
            if(mItemBlack.isChecked()){
               if(mIntentData!=null){
                   mPresenter.removeFromBlacklist(mIntentData.getAccountId(), mIntentData.getAccountType());
               }
            }else{
                ConfirmDialog dialog = new ConfirmDialog(getActivity());
                dialog.setTitle(getActivity().getResources().getString(R.string.global_im_chat_setting_make_black_list));
                dialog.setMessage(getActivity().getResources().getString(R.string.global_im_chat_setting_make_black_tips));
                dialog.show();
                dialog.setCallback(new ConfirmDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        if(mIntentData!=null) {
                            mPresenter.addToBlacklist(mIntentData.getAccountId(), mIntentData.getAccountType());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }


        }else if(id == R.id.chat_setting_translate){

        }
    }

    /**
     * Matching is by substring: a tag counts when its id appears anywhere inside the session's tag
     * string. The first match in ColorTagProvider's list order is returned, so if two ids both
     * appear, the earlier tag wins. Returns null when the string is empty, the provider list is
     * null or empty, or nothing matches.
     */
    private ColorTagInfo showCurColorTag(String colorTag){

        if(TextUtils.isEmpty(colorTag)){
            return null;
        }
        List<ColorTagInfo> colorTagList =  ColorTagProvider.getColorTags();
        if(colorTagList==null || colorTagList.isEmpty()){
            return null;
        }

        for(int index = 0 ; index < colorTagList.size(); index++){
            ColorTagInfo info = colorTagList.get(index);
            if(colorTag.indexOf(info.getTagId())>=0){
                return info;
            }
        }

        return null;
    }

    public void setOnInitListener(OnInitListener onInitListener) {
        this.onInitListener = onInitListener;
    }

    /**
     * Called by the presenter after a block-state change, so the switch shows the result rather
     * than the tap.
     */
    @Override
    public void onUserBlack(boolean isBlack) {
        mItemBlack.setCheck(isBlack);
    }
}
