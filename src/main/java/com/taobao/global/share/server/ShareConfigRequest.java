/*
 * Binds a LazMtopRequest to the share.build API, version 1.0, through the superclass constructor,
 * and sets no parameters itself.
 */
package com.taobao.global.share.server;

import com.taobao.global.network.compat.LazMtopRequest;

public class ShareConfigRequest extends LazMtopRequest {
    public static final String API_NAME = "mtop.ovs.interaction.share.build";
    public static final String API_VERSION = "1.0";

    public ShareConfigRequest() {
        super(API_NAME, API_VERSION);

    }

}
