package com.taobao.message.opensdk.aus;

import android.net.Uri;

import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;

import app.upload.api.UploadListener;
import app.upload.api.UploadResult;
import app.upload.api.ImageUploader;
import app.upload.api.UploadRequest;
import app.upload.api.UploadErrorInfo;

import java.util.Map;

/**
 * Static entry points for AUS image binding and file upload.
 */
public final class AusManager {

    public static final String TAG = "AusManager";

    public static AusBindImageViewBuilder createImageBindBuilder() {
        return new AusBindImageViewBuilder();
    }

    /**
     * Uploads asynchronously with the biz type from the env params provider. On success the result
     * gets the last path segment of the returned url. Cancel and failure reach result.onError.
     */
    public static void uploadFile(String file, String type, final GetResultListener<String, Object> result) {
        final ImageUploader uploaderManager = ImageUploader.getInstance();
        uploaderManager.uploadAsync(new FileUploadTask(file, type, ConfigManager.getInstance().getEnvParamsProvider().getAusBizType()), new UploadListener() {
            @Override
            public void onWait(UploadRequest request) {

            }

            @Override
            public void onStart(UploadRequest request) {

            }

            @Override
            public void onProgress(UploadRequest request, int progress) {

            }

            @Override
            public void onPause(UploadRequest request) {
                // A paused upload is cancelled here, never resumed.
                uploaderManager.cancelAsync(request);
            }

            @Override
            public void onCancel(UploadRequest request) {
                result.onError("onCancel", "onCancel", null);
            }

            @Override
            public void onFailure(UploadRequest request, UploadErrorInfo errorInfo) {
                result.onError(errorInfo.code, errorInfo.info, null);
            }

            @Override
            public void onResume(UploadRequest request) {

            }

            @Override
            public void onSuccess(UploadRequest request, UploadResult uploadResult) {
                try {
                    // For example, a url ending in "/img/key123" yields "key123". Any exception
                    // here is reported with its toString() as both code and message.
                    Uri test = Uri.parse(uploadResult.getFileUrl());
                    result.onSuccess(test.getLastPathSegment(), null);
                } catch (Exception e) {
                    MessageLog.e(TAG, e);
                    result.onError(e.toString(), e.toString(), null);
                }
            }
        }, null);
    }

    public static class FileUploadTask implements UploadRequest {

        public String filePath;
        public String fileType;
        public String bizType;

        public FileUploadTask(String filePath, String fileType, String bizType) {
            this.filePath = filePath;
            this.fileType = fileType;
            this.bizType = bizType;

        }

        @Override
        public String getBizType() {
            return bizType;
        }

        @Override
        public String getFilePath() {
            return filePath;
        }

        @Override
        public String getFileType() {
            return fileType;
        }

        @Override
        public Map<String, String> getMetaInfo() {
            // No extra meta info is sent with the upload.
            return null;
        }
    }


}
