/*
 * Contract for loading a SmartCardModel from a parameter map, with Callback reporting either the
 * loaded model or a response error.
 */
package com.alibaba.global.message.mtop.datasource;

import com.alibaba.global.message.mtop.model.SmartCardModel;

import java.util.Map;

public interface ISmartCardDataSource {

    interface Callback {
        void onResponseError();
        void onSmartCardLoaded(SmartCardModel smartCardModel);
    }

    void requestSmartCard(Map<String, String> params, Callback callback);
}
