package com.taobao.message.opensdk.aus.downloadtoken;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The answer of the download-token API: the url a stored file (its object key) is fetched from.
 */
public class GetDownloadTokenResponseData implements IMTOPDataObject {
    public String downloadUrl;
}
