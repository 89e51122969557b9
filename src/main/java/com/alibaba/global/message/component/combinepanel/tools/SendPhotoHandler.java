/*
 * Lets the user pick one picture from the album, confirm it, and send it as a local image message.
 * execute logs the click, checks for mounted external storage and a chooser, requests the storage
 * permissions, and then opens the chooser. The first picked image is kept in selectedImageInfo and
 * its path is shown on the confirm screen. When that screen returns OK with REQUEST_CODE_CONFIRM,
 * onBack sends the kept image, so this field carries the state between the two steps. The host
 * Activity must implement UtTracker2 for the casts in execute.
 */
package com.alibaba.global.message.component.combinepanel.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.global.message.module.confirm.ConfirmPictureActivity;
import com.alibaba.global.message.track.MsgTrackUtil;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.component.panel.helper.ActionEventHelper;
import com.taobao.message.opensdk.component.panel.helper.ActionHandler;
import com.taobao.message.opensdk.media.image.ImageInfo;
import com.taobao.message.opensdk.media.image.PictureChooser;
import com.taobao.message.opensdk.permission.PermissionUtil;
import com.taobao.message.uicommon.listener.OnPageBackListener;
import com.taobao.tmoversea.android.R;

import app.message.build.MessageFactory;
import app.message.build.MessageListener;
import app.message.util.UtTracker2;
import app.ui.helper.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendPhotoHandler implements ActionHandler, OnPageBackListener {

    /**
     * onBack ignores any result whose request code differs from this one.
     */
    public static final int REQUEST_CODE_CONFIRM = 0x2f7;
    public PictureChooser mPictureChooser;
    public MessageListener sendMessageHandler;
    /**
     * Set when the chooser returns and read in onBack; a later pick overwrites it.
     */
    public ImageInfo selectedImageInfo;
    public Activity mContext;

    public SendPhotoHandler(Activity activity, PictureChooser pictureChooser, MessageListener sendMessageHandler) {
        mContext = activity;
        mPictureChooser = pictureChooser;
        this.sendMessageHandler = sendMessageHandler;
    }

    /**
     * An image with no original path is skipped; otherwise a single message goes out in a one-item
     * list.
     */
    private void onSendPictureMessage(ImageInfo imageInfo) {
        if (!TextUtils.isEmpty(imageInfo.origPath)) {
            MessageDO newMessageDO = MessageFactory.createLocalImageMessage(imageInfo.origPath, imageInfo.origWidth, imageInfo.origHeight, null, null);
            List<MessageDO> userMessageDOList = new ArrayList<>();
            userMessageDOList.add(newMessageDO);
            sendMessageHandler.onSendMessage(userMessageDOList);
        }
    }

    @Override
    public boolean execute(ActionEventHelper.ActionEvent actionEvent) {
        Map<String, String> outParams = ((UtTracker2)mContext).getOutParam();
        if(outParams == null) {
            outParams = new HashMap<>();
        }
        // The spm value is whatever getSpmABValue returns, with ".plus.photos" appended.
        outParams.put("spm", ((UtTracker2)mContext).getSpmABValue() + ".plus.photos");
        MsgTrackUtil.commitClickEvent(((UtTracker2)mContext).getUTPageName(), "singlechat_plus.photos_click", outParams);
        // The click is tracked before this check, so it is logged even when storage is not mounted
        // or no chooser is set and only a toast appears.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) && mPictureChooser != null) {
            // The chooser runs only after both storage permissions are granted, and the rationale
            // text is supplied for the permission request.
            PermissionUtil.buildPermissionTask(mContext,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE})
                    .setRationalStr("You need permission to access album")
                    .setTaskOnPermissionGranted(() -> {
                    //do choose picture
                    mPictureChooser.doChoosePicture(null, list -> {
                        // Only the first image is used even if several come back; a null or empty
                        // list shows the load-failure toast.
                        if (list != null && list.size() > 0) {
                            ImageInfo info = list.get(0);
                            selectedImageInfo = info;
                            // Only the path is shown for confirmation; the message itself is built
                            // later in onBack from selectedImageInfo.
                            ConfirmPictureActivity.startWithResult(mContext, info.origPath, REQUEST_CODE_CONFIRM);
                        } else {
                            ToastHelper.showPlainRes(
                                mContext,
                                R.string.lazada_im_imgfailedload);
                        }
                    });
            })
                    .execute();


        } else {
            ToastHelper.showInfo(Env.getApplication(), "请插入SD卡");
        }

        // Returns true on every path, including the no-storage toast.
        return true;
    }

    @Override
    public void onBack(int requestCode, int resultCode, Intent data) {
        Log.d("SendPhotoHandler", "onBack() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        if (resultCode == Activity.RESULT_OK) {
            if (REQUEST_CODE_CONFIRM == requestCode) {
                onSendPictureMessage(selectedImageInfo);
            }
        }
    }
}
