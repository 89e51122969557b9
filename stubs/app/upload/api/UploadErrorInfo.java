// Stand-in for the image upload service (app.upload.api): why an upload failed.
package app.upload.api;

public class UploadErrorInfo {
    public String code;
    public String info;

    public UploadErrorInfo(String code, String info) {
        this.code = code;
        this.info = info;
    }
}
