// Stand-in for the login SDK's web-page callback node (com.ali.user.mobile.chain): one step of the chain
// that handles a URL a sign-in web page loads; a node passes a URL it does not take on to the chain.
package com.ali.user.mobile.chain;

import android.app.Activity;

public abstract class WebNode {
    public abstract boolean handle(Activity activity, String utPageName, String url, WebNode webNode);

    public void resetIndex() {
    }
}
