/*
 * Parsed response for the download-token call; GetDownloadToken takes the download url from its
 * data and treats null data as an error.
 */
package com.taobao.message.opensdk.aus.downloadtoken;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetDownloadTokenResponse extends BaseOutDo {
    public GetDownloadTokenResponseData data;

    public void setData(GetDownloadTokenResponseData data) {
        this.data = data;
    }

    @Override
    public GetDownloadTokenResponseData getData() {
        return data;
    }
}
