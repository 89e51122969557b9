/*
 * Page lifecycle stage constants, with ordinals following their order here.
 */
package com.taobao.message.uicommon.type;

public enum PageLifecycle {
    PAGE_CREATE,
    PAGE_READY,
    PAGE_DESTORY,
    PAGE_START,
    PAGE_STOP,
    PAGE_RESUME,
    PAGE_PAUSE;
}
