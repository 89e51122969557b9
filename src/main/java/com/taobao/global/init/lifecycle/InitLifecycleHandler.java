package com.taobao.global.init.lifecycle;

/**
 * Hub service the home screen tells of its own progress, in this order: before it is created,
 * once it is set up, when its first idle pass comes and after that pass.
 */
public interface InitLifecycleHandler {

    void beforeHomeCreate();

    void onHomeInit();

    void onHomeIdle();

    void afterHomeIdle();
}
