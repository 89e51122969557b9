// Stand-in for the image upload service (app.upload.api): what an upload reports, on the handler
// the caller gave.
package app.upload.api;

public interface UploadListener {
    void onStart(UploadRequest request);

    void onProgress(UploadRequest request, int percent);

    void onSuccess(UploadRequest request, UploadResult result);

    void onFailure(UploadRequest request, UploadErrorInfo errorInfo);

    void onWait(UploadRequest request);

    void onPause(UploadRequest request);

    void onResume(UploadRequest request);

    void onCancel(UploadRequest request);
}
