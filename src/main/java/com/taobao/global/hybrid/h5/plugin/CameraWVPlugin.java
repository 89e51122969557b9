package com.taobao.global.hybrid.h5.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import androidx.core.content.FileProvider;

import com.taobao.global.share.api.ShareFileProvider;

import java.io.File;

/**
 * WVCamera: a page picks a photo ("takePhoto" with the camera, "chooseImage" from the gallery)
 * and gets back the picked image's local address; the camera writes its photo to a file in the
 * app's cache, handed to it through the app's file provider. The upload service is the
 * container's class that uploads pictures for pages that ask for it.
 */
public class CameraWVPlugin extends WVApiPlugin {
    public static final int REQUEST_TAKE_PHOTO = 0x3A01;
    public static final int REQUEST_CHOOSE_IMAGE = 0x3A02;

    private static volatile Class<?> uploadService;

    private WVCallBackContext pending;
    private Uri photoUri;

    public static void registerUploadService(Class<?> service) {
        uploadService = service;
    }

    public static Class<?> getUploadService() {
        return uploadService;
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!(mContext instanceof Activity)) {
            callback.error("context is not an activity");
            return true;
        }
        Intent intent;
        int request;
        if ("takePhoto".equals(action)) {
            File photo = new File(new File(mContext.getCacheDir(), "share"), "photo_" + System.currentTimeMillis() + ".jpg");
            photo.getParentFile().mkdirs();
            photoUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ShareFileProvider.authoritySuffix, photo);
            intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE).putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoUri);
            request = REQUEST_TAKE_PHOTO;
        } else if ("chooseImage".equals(action)) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            request = REQUEST_CHOOSE_IMAGE;
        } else {
            return false;
        }
        try {
            ((Activity) mContext).startActivityForResult(intent, request);
            pending = callback;
        } catch (RuntimeException e) {
            callback.error("no app to pick a photo");
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pending == null || (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_CHOOSE_IMAGE)) {
            return;
        }
        WVCallBackContext callback = pending;
        pending = null;
        Uri picked = requestCode == REQUEST_TAKE_PHOTO ? photoUri : data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || picked == null) {
            callback.error(new WVResult("HY_CANCEL"));
            return;
        }
        WVResult result = new WVResult();
        result.addData("url", picked.toString());
        callback.success(result);
    }
}
