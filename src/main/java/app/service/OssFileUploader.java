/*
 * Default FileUploader that forwards the upload to AusManager and relays its result callbacks.
 */
package app.service;

import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.opensdk.aus.AusManager;

public class OssFileUploader implements FileUploader {
    @Override
    public void uploadFile(String filePath, UploadCallback callback) {
        // The "jpg" type is passed for every file, whatever its content.
        AusManager.uploadFile(filePath, "jpg", new GetResultListener<String, Object>() {
            @Override
            public void onSuccess(String key, Object o) {
                // The cloud label is always "osskey"; the key comes from AusManager.
                callback.onSuccess("osskey", key, o);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object o) {
                callback.onError(errorCode, errorMsg, o);
            }
        });
    }
}
