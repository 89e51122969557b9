/*
 * Receives the answer to a follow-info request and reports it to the result handler held by a
 * FollowInfoService. On success it maps the result object to FollowStatus and copies follow and
 * followerCount into a FollowResult. The handler is looked up at callback time, and nothing is
 * reported when it is null.
 */
package com.taobao.global.shop.services;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.network.compat.LazAbsRemoteListener;
import com.taobao.global.shop.data.FollowStatus;

import g.r.j.shop.follow.FollowResult;
import shop.follow.service.FollowInfoService;

import mtopsdk.mtop.domain.MtopResponse;

public class FollowInfoListener extends LazAbsRemoteListener {
    public final FollowInfoService followInfoService;
    public FollowInfoListener(FollowInfoService service)
    {
        super();
        this.followInfoService = service;
    }

    @Override
    public void onResultError(MtopResponse response, String retCode) {
        String code = FollowInfoService.resolveErrorCode(followInfoService, response, retCode);
        // The message lookup is given the already resolved code, not the raw retCode.
        String message = FollowInfoService.resolveErrorMessage(followInfoService, response, code);
        if (FollowInfoService.getResultHandler(followInfoService) != null) {
            FollowInfoService.getResultHandler(followInfoService).onFailed(code, message);
        }
    }

    @Override
    public void onResultSuccess(JSONObject data) {
        // Null data reports nothing, neither a result nor a failure.
        if (data != null) {
            FollowStatus followStatus  = data.getObject("result", FollowStatus.class);
            FollowResult socialFollowInfo = new FollowResult();
            socialFollowInfo.follow = followStatus.follow;
            socialFollowInfo.followerCount = followStatus.followerCount;
            if (FollowInfoService.getResultHandler(followInfoService) != null) {
                FollowInfoService.getResultHandler(followInfoService).onResult(socialFollowInfo);
            }
        }
    }
}
