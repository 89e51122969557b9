// Stand-in for the image upload service as the app's upload API names it (app.upload.api, over the
// maker's file-upload SDK): one file to upload.
package app.upload.api;

import java.util.Map;

public interface UploadRequest {
    String getFilePath();

    String getFileType();

    Map<String, String> getMetaInfo();

    String getBizType();
}
