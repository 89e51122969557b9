/*
 * Takes a photo with the camera and sends it at once as a local image message, with no confirm
 * step. execute logs the click, checks that external storage is mounted, requests the camera
 * permission, and then starts the capture. When the capture is saved, its path and size are passed
 * to onSendPictureMessage. The host Activity must implement UtTracker2 for the casts in execute.
 */
package com.alibaba.global.message.component.combinepanel.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.global.message.track.MsgTrackUtil;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.component.panel.helper.ActionEventHelper;
import com.taobao.message.opensdk.component.panel.helper.ActionHandler;
import com.taobao.message.opensdk.media.image.Camera;
import com.taobao.message.opensdk.media.image.ImageInfo;
import com.taobao.message.opensdk.permission.PermissionUtil;
import com.taobao.message.uicommon.listener.OnPageBackListener;

import app.message.build.MessageFactory;
import app.message.build.MessageListener;
import app.message.util.UtTracker2;
import app.ui.helper.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TakePhotoHandler implements ActionHandler, OnPageBackListener {

    public Camera mCamera;
    public MessageListener sendMessageHandler;
    public Activity mContext;


    public TakePhotoHandler(Activity activity, Camera camera, int requestCode, MessageListener sendMessageHandler) {
        mContext = activity;
        mCamera = camera;
        this.sendMessageHandler = sendMessageHandler;
    }

    @Override
    public boolean execute(ActionEventHelper.ActionEvent actionEvent) {
        Map<String, String> outParams = ((UtTracker2)mContext).getOutParam();
        if(outParams == null) {
            outParams = new HashMap<>();
        }
        // The spm value is whatever getSpmABValue returns, with ".plus.camera" appended.
        outParams.put("spm", ((UtTracker2)mContext).getSpmABValue() + ".plus.camera");
        MsgTrackUtil.commitClickEvent(((UtTracker2)mContext).getUTPageName(), "singlechat_plus.camera_click", outParams);
        // When storage is not mounted, only a toast is shown, after the click has already been
        // tracked.
        if (Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED)) {
            //do takephoto
            PermissionUtil.buildPermissionTask(mContext,
                    new String[]{
                            Manifest.permission.CAMERA})
                    .setRationalStr("You need system Camera permission")
                    .setTaskOnPermissionGranted(() -> {
                        // The capture starts only after CAMERA is granted; a successful save sends
                        // the photo directly, and a save error sends nothing.
                        mCamera.doTakePhoto(null, new Camera.OnCaptureImageListener() {
                            @Override
                            public void onCaptureImageSaveFinish(ImageInfo imageInfo) {
                                onSendPictureMessage(imageInfo.origPath, imageInfo.origWidth, imageInfo.origHeight);
                            }

                            @Override
                            public void onCaptureImageSaveError() {
                            }
                        });
                    }).execute();

        } else {
            ToastHelper.showInfo(Env.getApplication(), "请插入SD卡");
        }
        // Returns true whether or not storage was mounted.
        return true;
    }

    /**
     * An empty or null path sends nothing; otherwise one message is wrapped in a list, because the
     * listener takes a list.
     */
    final void onSendPictureMessage(String origPath, int origWidth, int origHeight) {
        if (!TextUtils.isEmpty(origPath)) {
            MessageDO messageDO = MessageFactory.createLocalImageMessage(origPath, origWidth, origHeight, null, null);
            List<MessageDO> messageDOList = new ArrayList<>();
            messageDOList.add(messageDO);
            sendMessageHandler.onSendMessage(messageDOList);
        }
    }

    /**
     * This handler sends from the capture callback, so it takes no action on page results.
     */
    @Override
    public void onBack(int requestCode, int resultCode, Intent data) {
    }
}
