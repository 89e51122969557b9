package com.alibaba.global.message.mtop.response;

import com.alibaba.global.message.mtop.model.SmartCardModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the product smart-card query: its data holds the product under "result".
 */
public class SmartCardResponse extends BaseOutDo {

    public SmartCardResponseModel data;

    @Override
    public SmartCardResponseModel getData() {
        return data;
    }

    public static class SmartCardResponseModel {
        public SmartCardModel result;
    }
}
