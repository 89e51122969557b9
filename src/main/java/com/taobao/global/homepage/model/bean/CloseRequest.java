/*
 * Request descriptor that pairs an API name with any request data object. apiVersion defaults to
 * "1.0" and has no setter, although the public field can still be assigned.
 */
package com.taobao.global.homepage.model.bean;

import java.io.Serializable;

public class CloseRequest implements Serializable {

    public String apiVersion = "1.0";
    public String apiName;
    public Object requestData;

    public CloseRequest(String apiName, Object requestData) {
        this.requestData = requestData;
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public Object getRequestData() {
        return requestData;
    }
}
