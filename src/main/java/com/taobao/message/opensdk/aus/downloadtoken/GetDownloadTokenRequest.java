/*
 * Mtop request data object for the download-token call. GetDownloadToken fills it and passes it to
 * MtopConvert.inputDoToMtopRequest to build the request. The upper-case fields carry the API name,
 * version and the ecode and session flags. The others hold the access credentials, object key and
 * optional size and rotation.
 */
package com.taobao.message.opensdk.aus.downloadtoken;

import com.taobao.message.kit.util.Env;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetDownloadTokenRequest implements IMTOPDataObject {

    public String API_NAME;

    /**
     * Defaults to "1.0"; GetDownloadToken never changes it.
     */
    public String VERSION = "1.0";

    public boolean NEED_ECODE = true;

    public boolean NEED_SESSION = true;

    public String accessKey;
    public String accessToken;
    public String objectKey;
    public Integer width;
    public Integer heigth;
    /**
     * Unlike width and heigth, this is a primitive int, so it is 0 whenever the caller gave no
     * rotation.
     */
    public int rotation;

    /**
     * Credentials are read from Env once, when the object is built; later changes in Env do not
     * reach an existing request.
     */
    public GetDownloadTokenRequest() {
        accessKey = Env.getMtopAccessKey();
        accessToken = Env.getMtopAccessToken();
    }

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeigth() {
        return heigth;
    }

    public void setHeigth(Integer heigth) {
        this.heigth = heigth;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
