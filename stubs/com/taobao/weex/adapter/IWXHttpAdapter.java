// Stand-in for the Weex HTTP adapter (com.taobao.weex.adapter): the app's prefetch module keeps one as a type only.
package com.taobao.weex.adapter;

public interface IWXHttpAdapter {
}
