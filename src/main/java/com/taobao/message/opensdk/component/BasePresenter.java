package com.taobao.message.opensdk.component;

/**
 * A component presenter: start() begins its work once the view is bound.
 */
public interface BasePresenter {

    void start();
}
