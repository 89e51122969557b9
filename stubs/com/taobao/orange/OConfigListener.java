// Stand-in for the maker's remote-config SDK: the listener of a config namespace.
package com.taobao.orange;

import java.util.Map;

public interface OConfigListener {
    void onConfigUpdate(String namespace, Map<String, String> args);
}
