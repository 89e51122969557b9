/*
 * Describes one local file for an upload request: its path, a type taken from the extension, and
 * fixed metadata and business type.
 */
package address.listener;

import app.upload.api.UploadRequest;

import java.util.HashMap;
import java.util.Map;

public class UploadFileInfo implements UploadRequest {

    public String path;

    public UploadFileInfo(String path) {
        this.path = path;
    }

    @Override
    public String getFilePath() {
        return path;
    }

    @Override
    public String getFileType() {
        // Returns the text after the last dot, so "/img/a.jpg" gives "jpg". A path without a dot
        // gives the whole path, because lastIndexOf returns -1. A null path throws inside the try
        // and yields null.
        String result = null;
        try {
            result = path.substring(path.lastIndexOf(".") + 1);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public Map<String, String> getMetaInfo() {
        Map<String, String> meta = new HashMap<>();
        meta.put("filepath", "tmg-app");
        return meta;
    }

    @Override
    public String getBizType() {
        return "tmoversea";
    }
}
