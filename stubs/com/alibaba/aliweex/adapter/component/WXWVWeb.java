// Stand-in for the container SDK's Weex web component (com.alibaba.aliweex.adapter.component): a web view
// inside a Weex page. Without a JS engine no page makes one; the app's code only keeps them by url.
package com.alibaba.aliweex.adapter.component;

public class WXWVWeb {
}
