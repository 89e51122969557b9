/*
 * Fixed request for the splash material list: it binds the API name and version constants and
 * serializes the given params object as request parameters.
 */
package com.taobao.global.splash.splash.mtop;

import lib.app.modules.splash.core.remote.model.MaterialListParams;

public class MaterialListRequest extends LazMtopObjectRequest {
    public static final String API_NAME = "mtop.ovs.interaction.splash.data.list";
    public static final String API_VERSION = "1.0";

    public MaterialListRequest(MaterialListParams body) {
        super(API_NAME, API_VERSION);
        setRequestParams(body);
    }
}
