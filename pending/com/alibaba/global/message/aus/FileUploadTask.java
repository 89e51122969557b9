/*
 * Carries the path, file type and biz type of one upload as an UploadRequest for the uploader
 * manager, and the getters return the values given to the constructor.
 */
package com.alibaba.global.message.aus;

import app.uploader.api.UploadRequest;

import java.util.HashMap;
import java.util.Map;

public class FileUploadTask implements UploadRequest {
    public String filePath;
    public String bizType;
    public String fileType;

    /**
     * The suffix argument is stored as the file type.
     */
    public FileUploadTask(String filePath, String suffix, String bizType) {
        this.filePath = filePath;
        this.fileType = suffix;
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
        // Builds a new map on each call, holding the single entry "filepath" mapped to the fixed
        // value "tmg-app" rather than the actual path.
        Map<String, String> metaInfo = new HashMap<String, String>();
        metaInfo.put("filepath", "tmg-app");
        return metaInfo;
    }
}
