/*
 * Presenter contract that receives events as an EventListener and adds create and destroy hooks.
 */
package com.alibaba.global.message.base;

import com.taobao.message.common.inter.service.event.EventListener;

public interface IMsgBasePresenter extends EventListener {

    public void onCreate();

    void onDestroy();

}
