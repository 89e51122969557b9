/*
 * Turns a reply string into upload content by taking its bytes in the platform's default charset
 * and passing them to the Base64 utility.
 */
package com.taobao.android.tlog.protocol.builder;

import com.taobao.android.tlog.protocol.utils.Base64;

public class UploadDataBuilder {
    public static String TAG = "TLOG.Protocol.UploadDataBuilder";

    public static String buildLogUploadContent(String content) throws Exception {
        return Base64.encodeBase64String(content.getBytes());
    }
}
