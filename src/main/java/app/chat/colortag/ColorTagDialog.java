/*
 * Shows a dialog where the user picks one color tag for a chat session and saves it to a remote
 * service. initView inflates the layout, finds the views and calls initTagList, which fills a
 * shared tag list from ColorTagProvider and wires the row and complete-button listeners. bindData
 * needs those views and the list, so it must run after initView. It shows the profile and checks
 * the row equal to the current tag. A row tap stores selectedTag and rechecks the rows. The
 * complete button then calls requestColorTagUpdate, which closes the dialog and reports the
 * outcome through the callback.
 */
package app.chat.colortag;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.ui.bases.CommonIntentData;
import com.zalnotra.msg.ui.chatsetting.bean.ProfileInfo;
import com.zalnotra.msg.ui.chatsetting.colortags.mtopreq.ColorTagForBuyerRequest;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.common.inter.service.model.pdo.ColorTagInfo;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.Env;
import com.taobao.tmoversea.android.R;

import app.message.util.ImageViewUtil;
import app.msg.ui.core.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 色标dialog
 */
public class ColorTagDialog extends BaseDialog {
    /**
     * Set by bindData; when null, the profile header views keep their layout defaults.
     */
    public ProfileInfo profileInfo;
    /**
     * Set by bindData and read when the complete button is pressed with a selection, so it must be
     * non-null by then.
     */
    public CommonIntentData intentData;
    /**
     * The tag the session had when the dialog opened; its id is sent as the tag to delete, or null
     * when absent.
     */
    public ColorTagInfo initialTag;
    /**
     * Used only to look up the account type, which picks the map of remote API names.
     */
    public String accountId;

    /** 色标 */
    public RecyclerView tagRecyclerView;            // 色标
    public ColorTagAdapter adapter;                    // 标签适配器
    public List<ColorTagInfo> tags;                    // 色标选项列表
    /**
     * Stays null until a row is tapped; while null, the complete button just closes the dialog
     * without a request.
     */
    public ColorTagInfo selectedTag;                   // 已选择的色标

    public TextView completeButton;
    public MessageUrlImageView userIcon;
    public TextView userName;
    public MessageUrlImageView memberIcon;
    public MessageUrlImageView flagIcon;

    /**
     * Optional; every use checks for null first.
     */
    public ColorTagCallback callback;

    public ColorTagDialog(Context context, String accountId) {
        super(context);
        this.accountId = accountId;
    }

    @Override
    public void initView() {
        // The views must be found before initTagList, since it sets the adapter on the recycler
        // view and a listener on the complete button.
        setContentView(R.layout.chatting_dialog_select_color_tags);
        tagRecyclerView = (RecyclerView) this.findViewById(R.id.dialog_recyclerview);
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        completeButton = (TextView)this.findViewById(R.id.dialog_complete_btn);
        userIcon = (MessageUrlImageView)this.findViewById(R.id.dialog_user_icon);
        userName = (TextView)this.findViewById(R.id.dialog_user_name);
        memberIcon = (MessageUrlImageView)this.findViewById(R.id.dialog_user_img1);
        flagIcon = (MessageUrlImageView)this.findViewById(R.id.dialog_user_img2);
        initTagList();
    }

    public final void initTagList() {
        // The adapter gets this same list object, so filling it and changing check flags later
        // shows up once the adapter is notified.
        tags = new ArrayList<>();
        adapter = new ColorTagAdapter(tags, getContext());
        adapter.setSelectListener(new ColorTagAdapter.ColorTagSelectListener() {
            @Override
            public void onSelected(ColorTagInfo tag) {
                selectedTag = tag;
                markCheckedTag(tag);
            }
        });
        tagRecyclerView.setAdapter(adapter);

        tags.addAll(ColorTagProvider.getColorTags());

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTag == null) {
                    if (isShowing()) {
                        dismiss();
                    }
                    return;
                }
                // Example: initial tag "red" and selected "blue" sends add "blue" and delete
                // "red"; with no initial tag, the delete code is null.
                requestColorTagUpdate(intentData.getSessionId(),
                        selectedTag.getTagId(),
                        initialTag == null ? null : initialTag.getTagId());
            }
        });
    }

    public void bindData(ProfileInfo profileInfo, CommonIntentData intentData, ColorTagInfo initialTag) {
        this.profileInfo = profileInfo;
        this.intentData  = intentData;
        this.initialTag = initialTag;
        // Any exception from the profile views is swallowed, so the tag-check loop and refresh
        // below still run.
        try {
            if (null != profileInfo ) {
                this.userName.setText(this.profileInfo.getProfileName());

                // The placeholder is set before the URL so an avatar shows while the image loads.
                this.userIcon.setPlaceHoldImageResId( ImageViewUtil.getDefaultAvatarRes(1));
                this.userIcon.setImageUrl(this.profileInfo.getProfileIcon());

                // The flag value is used directly as a drawable resource id; zero or negative
                // hides the view.
                if ( this.profileInfo.getProfileFlag() > 0 ) {
                    this.flagIcon.setVisibility(View.VISIBLE);
                    this.flagIcon.setBackgroundResource(this.profileInfo.getProfileFlag());
                } else {
                    this.flagIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(this.profileInfo.getProfileMemberIcon())){
                    this.memberIcon.setVisibility(View.VISIBLE);
                    this.memberIcon.setImageUrl(this.profileInfo.getProfileMemberIcon());
                } else {
                    this.memberIcon.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
        }
        // Rows are matched by equals on the whole tag object; with no initial tag, the check flags
        // keep whatever the provider set.
        if (this.initialTag!=null){
            for (int i=0;i<tags.size();i++) {
                if (tags.get(i).equals(initialTag)) {
                    tags.get(i).setCheck(true);
                } else {
                    tags.get(i).setCheck(false);
                }
            }

        }
        // Runs even when profileInfo is null, so the list always reflects the flags set above.
        adapter.notifyDataSetChanged();
    }

    public final void requestColorTagUpdate(String sessionId, String selectColorTagCode, String removeColorTagCode) {
        try {
            // The empty star is sent as no tag to add, so the request only removes the old tag. A
            // null selected id throws here; the catch closes the dialog and reports an error
            // with no request sent.
            if (selectColorTagCode.equals("star-empty")) {
                selectColorTagCode = null;
            }
            ColorTagForBuyerRequest request = new ColorTagForBuyerRequest();
            request.setAccessKey(Env.getMtopAccessKey());
            request.setAccessToken(Env.getMtopAccessToken());

            // The account type picks the map of remote API names; a missing or empty entry falls
            // back to the default name below. A null map throws, and the catch handles it.
            int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(accountId);
            Map<String, String> remoteApis = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType);

            String api_name = remoteApis.get("chatting_setting_colortag_api_key");
            if (TextUtils.isEmpty(api_name)) {
                api_name = "mtop.im.ae.receiver.app.seller.sessionview.colortag";
            }
            request.setAPI_NAME(api_name);
                request.setAddTagCode(selectColorTagCode);
            request.setSessionId(sessionId);
            request.setDelTagCode(removeColorTagCode);


            // The request is sent asynchronously on connection type 1; the dialog stays open until
            // onResult runs.
            ConnectionAdapterManager.instance().getConnection(1).asyncRequest(
                    request.toRequestMap(),
                    new IResultListener() {
                        @Override
                        public void onResult(int code, Map<String, Object> result) {
                            // The dialog closes first, whatever the outcome.
                            if (ColorTagDialog.this.isShowing()) {
                                ColorTagDialog.this.dismiss();
                            }
                            // Only code 200 with a non-null result map calls onSaved, with the tag
                            // selected at result time. A 200 with a null map reports nothing.
                            if (200 == code) {
                                if (result != null && callback != null) {
                                    callback.onSaved(selectedTag);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError();
                                }
                            }
                        }
                    }
            );

        } catch (Exception e) {
            // Any exception while building or sending the request closes the dialog and reports
            // onError, the same as a failed response.
            if (isShowing()) {
                dismiss();
            }
            if (callback != null) {
                callback.onError();
            }
        }
    }

    public void setCallback(ColorTagCallback callback) {
        this.callback = callback;
    }

    /**
     * Compares by tag id with the null-safe TextUtils.equals, so every row with the same id is
     * checked and all others are cleared. Example: tapping "blue" in a list of red, blue and green
     * checks only blue. A null tag or an empty list leaves the rows as they are.
     */
    public final void markCheckedTag(ColorTagInfo selectedTag) {
        if (selectedTag == null) {
            return;
        }
        if (tags == null || tags.isEmpty()) {
            return;
        }
        // 去掉其他标签选择
        for (int i = 0; i < tags.size(); i++) {
            if (TextUtils.equals(tags.get(i).getTagId(), selectedTag.getTagId())) {
                tags.get(i).setCheck(true);
            } else {
                tags.get(i).setCheck(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * onSaved receives the selected tag after a successful save; onError covers both request
     * failures and exceptions.
     */
    public interface ColorTagCallback {
        void onSaved(ColorTagInfo tag);
        void onError();
    }
}
