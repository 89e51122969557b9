// Stand-in for the image upload service (app.upload.api): where an uploaded file can be fetched.
package app.upload.api;

public class UploadResult {
    private final String fileUrl;

    public UploadResult(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
