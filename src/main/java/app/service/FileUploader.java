/*
 * Registry service that uploads a file path and reports either success, with a cloud label and
 * key, or an error.
 */
package app.service;

public interface FileUploader extends Service2 {

    interface UploadCallback {
        void onSuccess(String cloud, String key, Object data);

        void onError(String errorCode, String errorMsg, Object data);
    }

    void uploadFile(String filePath, UploadCallback callback);

}
