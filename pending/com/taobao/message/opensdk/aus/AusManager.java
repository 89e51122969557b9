package com.taobao.message.opensdk.aus;

import android.net.Uri;

import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;

import g.u.a.b_2;
import g.u.a.c_2;
import g.u.a.g_2;
import g.u.a.i_2;
import g.u.a.j_2;
import g.u.a.k_2;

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
        final g_2 uploaderManager = k_2.a();
        uploaderManager.uploadAsync(new FileUploadTask(file, type, ConfigManager.getInstance().getEnvParamsProvider().getAusBizType()), new b_2() {
            @Override
            public void onWait(i_2 request) {

            }

            @Override
            public void onStart(i_2 request) {

            }

            @Override
            public void onProgress(i_2 request, int progress) {

            }

            @Override
            public void onPause(i_2 request) {
                // A paused upload is cancelled here, never resumed.
                uploaderManager.cancelAsync(request);
            }

            @Override
            public void onCancel(i_2 request) {
                result.onError("onCancel", "onCancel", null);
            }

            @Override
            public void onFailure(i_2 request, j_2 errorInfo) {
                result.onError(errorInfo.a, errorInfo.c, null);
            }

            @Override
            public void onResume(i_2 request) {

            }

            @Override
            public void onSuccess(i_2 request, c_2 uploadResult) {
                try {
                    // For example, a url ending in "/img/key123" yields "key123". Any exception
                    // here is reported with its toString() as both code and message.
                    Uri test = Uri.parse(uploadResult.a());
                    result.onSuccess(test.getLastPathSegment(), null);
                } catch (Exception e) {
                    MessageLog.e(TAG, e);
                    result.onError(e.toString(), e.toString(), null);
                }
            }
        }, null);
    }

    public static class FileUploadTask implements i_2 {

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
