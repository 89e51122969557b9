/*
 * Builds a category request keyed by user and language, version 1.0, with ecode and session both
 * turned off. Its body is the JSON form of those two values.
 */
package com.alibaba.global.message.ripple.mtop.request;

import app.config.online.JsonUtils;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;

public class NoticeCategoryRequest extends MtopRequest {

    public NoticeCategoryRequest(String userId,String language){
        this.setVersion("1.0");
        // Unlike the other request classes here, this one asks for neither ecode nor session.
        this.setNeedEcode(false);
        this.setNeedSession(false);

        dataParams = new HashMap<String,String>();
        dataParams.put("userId",userId);
        dataParams.put("language",language);

    }

    @Override
    public String getData() {
        return JsonUtils.toJSON(dataParams).toString();
    }
}
