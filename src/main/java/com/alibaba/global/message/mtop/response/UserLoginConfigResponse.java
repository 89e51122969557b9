package com.alibaba.global.message.mtop.response;

import com.alibaba.global.message.mtop.model.UserLoginConfigModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the user-status query behind the message centre's sign-in prompt.
 */
public class UserLoginConfigResponse extends BaseOutDo {

    public UserLoginConfigModel data;

    @Override
    public UserLoginConfigModel getData() {
        return data;
    }
}
