package com.taobao.android.searchbaseframe.business.srp.widget;

/**
 * Makes the page host of one tab (or one jump) of a page from its key.
 */
public interface ChildPageCreator {

    PageHost create(String key);
}
