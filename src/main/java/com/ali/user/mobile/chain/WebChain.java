/*
 * Runs the nodes in the order they were added, passing the chain itself, so a node that declines
 * calls back in to reach the next node. The index persists between calls and resets only when
 * every node has declined. After a node accepts a URL, resetIndex must be called before the next
 * dispatch.
 */
package com.ali.user.mobile.chain;

import android.app.Activity;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebChain extends WebNode {

    public static final String CALLBACK = "https://www.alipay.com/webviewbridge";

    public List<WebNode> mNodeList = new CopyOnWriteArrayList<>();

    public int index = 0;

    public static boolean checkWebviewBridge(String url) {
        Uri uri = Uri.parse(url);
        Uri callback = Uri.parse(CALLBACK);
        if (callback.getScheme().equalsIgnoreCase(uri.getScheme())
                && callback.getAuthority().equalsIgnoreCase(uri.getAuthority())
                && callback.getPath().equals(uri.getPath())) {
            return true;
        }
        return false;
    }

    public WebChain addWebNode(WebNode webNode) {
        mNodeList.add(webNode);
        return this;
    }

    @Override
    public boolean handle(Activity activity, String utPageName, String url, WebNode webNode) {
        // Reaching the end means no node accepted, so false is returned and the index is rewound.
        if (index == mNodeList.size()) {
            index = 0;
            return false;
        }
        WebNode currentNode = mNodeList.get(index++);
        return currentNode.handle(activity, utPageName, url, this);
    }

    @Override
    public void resetIndex() {
        this.index = 0;
    }

    public int size() {
        return mNodeList.size();
    }
}
