/*
 * Wraps a WindVane callback context so that each overridden result, event, token and webview call
 * goes straight to the wrapped context. An extra instance name is stored alongside for callers to
 * read.
 */
package app.mtop.bridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import android.taobao.windvane.jsbridge.WVResult;

/**
 * Callback context that delegates every call to a wrapped context and carries an instance name.
 */
public class ForwardingCallBackContext extends WVCallBackContext {

    /**
     * Must be non-null before any overridden method runs, since each one dereferences it without a
     * check.
     */
    public WVCallBackContext delegate;
    /**
     * Read back through getInstanceName; setInstancename below does not change this field.
     */
    public String instanceName;

    public ForwardingCallBackContext(IWVWebView webview, WVCallBackContext callback, String instanceName) {
        // The webview given to the superclass is not what getWebview returns, because that call
        // asks the delegate instead.
        super(webview);
        this.delegate = callback;
        this.instanceName = instanceName;
    }

    public String getInstanceName() {
        return instanceName;
    }

    @Override
    public void commitJsBridgeReturn(WVResult result) {
        delegate.commitJsBridgeReturn(result);
    }

    @Override
    public void error() {
        delegate.error();
    }

    @Override
    public void fireEvent(String event, String data) {
        delegate.fireEvent(event, data);
    }

    @Override
    public String getToken() {
        return delegate.getToken();
    }

    @Override
    public IWVWebView getWebview() {
        return delegate.getWebview();
    }

    @Override
    public void setInstancename(String name) {
        // Changes only the name held by the delegate, so getInstanceName keeps returning the value
        // passed to the constructor.
        delegate.setInstancename(name);
    }

    @Override
    public void setNeedfireNativeEvent(String event, boolean need) {
        delegate.setNeedfireNativeEvent(event, need);
    }

    @Override
    public void setToken(String token) {
        delegate.setToken(token);
    }

    @Override
    public void setWebview(IWVWebView iwvWebView) {
        delegate.setWebview(iwvWebView);
    }

    @Override
    public void success() {
        delegate.success();
    }

    @Override
    public void successAndKeepAlive(String data) {
        delegate.successAndKeepAlive(data);
    }

    @Override
    public void error(WVResult result) {
        delegate.error(result);
    }

    @Override
    public void fireEvent(String event) {
        delegate.fireEvent(event);
    }

    @Override
    public void success(WVResult result) {
        delegate.success(result);
    }

    @Override
    public void error(String data) {
        delegate.error(data);
    }

    @Override
    public void success(String data) {
        delegate.success(data);
    }
}
