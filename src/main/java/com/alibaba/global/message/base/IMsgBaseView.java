/*
 * View contract that handles events as an IEventHandler and adds create and destroy hooks.
 */
package com.alibaba.global.message.base;

import com.taobao.message.common.inter.service.IEventHandler;

public interface IMsgBaseView extends IEventHandler {


    void onCreate();

    void onDestroy();

}
