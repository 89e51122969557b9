/*
 * Uploads a local file through the shared uploader manager and turns the uploader's listener
 * events into calls on the given FileUploader callback. uploadFile builds a FileUploadTask with a
 * fixed "jpg" type and the biz type from the environment config. It starts the upload
 * asynchronously and returns at once, so the result arrives later through the listener. Success
 * passes the file URL to the callback, cancel and failure reach it as errors, and a pause is
 * turned into a cancel request.
 */
package com.alibaba.global.message.aus;

import com.taobao.message.kit.ConfigManager;

import app.service.FileUploader;
import app.log.Logger;
import app.uploader.api.ImageUploader;
import app.uploader.api.UploadErrorInfo;
import app.uploader.api.UploadListener;
import app.uploader.api.UploadRequest;
import app.uploader.api.UploadResult;
import app.uploader.api.UploaderManager;

public class AusManager implements FileUploader {

    @Override
    public void uploadFile(String filePath, FileUploader.UploadCallback ausListener) {
        final UploaderManager uploaderManager = ImageUploader.getUploaderManager();
        // The file type is always passed as "jpg", whatever the file's real extension, and this
        // method returns before any listener event fires.
        uploaderManager.uploadAsync(
                new FileUploadTask(
                        filePath,
                        "jpg",
                        ConfigManager.getInstance().getEnvParamsProvider().getAusBizType()),
                new UploadListener() {
                    @Override
                    public void onWait(UploadRequest uploadRequest) {

                    }

                    @Override
                    public void onResume(UploadRequest uploadRequest) {

                    }

                    @Override
                    public void onPause(UploadRequest uploadRequest) {
                        // Pausing is not kept: the paused request is cancelled outright.
                        uploaderManager.cancelAsync(uploadRequest);
                    }

                    @Override
                    public void onStart(UploadRequest uploadRequest) {

                    }

                    @Override
                    public void onCancel(UploadRequest uploadRequest) {
                        // Cancellation reaches the caller as an error, with "onCancel" as both
                        // code and message.
                        ausListener.onError("onCancel", "onCancel", null);
                    }

                    @Override
                    public void onSuccess(UploadRequest request, UploadResult result) {
                        try {
                            // The key is the fixed string "imgUrl". An exception thrown here,
                            // including one from the callback's own onSuccess, is logged and then
                            // sent to onError, with its text as both code and message.
                            ausListener.onSuccess("imgUrl", result.getFileUrl(), null);
                        } catch (Exception e) {
                            Logger.logException("Message", "AusManager", e);

                            ausListener.onError(e.toString(), e.toString(), null);
                        }
                    }

                    @Override
                    public void onFailure(UploadRequest uploadRequest, UploadErrorInfo uploadErrorInfo) {
                        // The error code and message come straight from the uploader's error info.
                        ausListener.onError(uploadErrorInfo.code, uploadErrorInfo.message, null);
                    }

                    @Override
                    public void onProgress(UploadRequest request, int progress) {

                    }
                },
                null);
    }

}
