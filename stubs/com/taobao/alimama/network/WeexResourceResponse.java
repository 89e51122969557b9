// Stand-in for the Weex resource kit's answer to a resource download (com.taobao.alimama.network): the app's
// download listener only receives it.
package com.taobao.alimama.network;

public class WeexResourceResponse {
}
