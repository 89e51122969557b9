/*
 * Shows either a Weex render or a WVUCWebView page inside one FrameLayout, and switches to the web
 * page when Weex fails with certain errors. load first clears everything with destroy, then
 * renders Weex unless the Weex url is empty or fallback is forced. The web page always loads the
 * fallback url kept in the url field. WebClient and WeexListener report to the optional
 * HybridListener, and WeexListener calls degradeToWeb on a degrade error. A null weexInstance
 * marks web mode, which isWebMode, isAtTop and sendEvent use to choose their target.
 */
package app.hybrid2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.widget.FrameLayout;
import android.widget.Toast;

import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;

import com.taobao.weex.common.WXErrorCode;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.view.listview.WXRecyclerView;
import com.uc.webview.export.WebView;

import app.AppEnv;
import lib.imagesearch.core.util.AppGlobals;
import app.log.Logger;
import app.util2.ImageSearchLog;
import lib.imagesearch.core.params.SearchRequest;
import lib.imagesearch.core.util.DebugUtils;
import lib.imagesearch.core.util.ViewUtils2;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;
import java.util.Map;

/*
* hybrid 容器（含混webview 和 weex）
* 作为宿主：需要设置容器hybrid 的 ContainerListener 监听自身的生命周期等事件。
* 作为宿主：需要将 hybrid container manage 到自己的宿主生命周期中
 * */
public class HybridContainer {

    /**
     * The same FrameLayout is returned for the container's whole life; only its children change on
     * each load.
     */
    public View getView() {
        return container;
    }

    public interface HybridListener {
       void  onWeexRendered();

       void onWebPageFinished();

       void onDegraded();

        void onWebError(String s, String string1);

        void onWeexError(String string, String string1);

        void onWeexException(String string, String string1);

    }
    public Activity activity;
    public FrameLayout container;
    public WVUCWebView webView;
    public  WXSDKInstance weexInstance;
    public HybridListener listener;
    /**
     * Holds the fallback web url, not the Weex url passed to load; loadWebView and degradeToWeb
     * both read it.
     */
    public String url;
    /**
     * Returned by isAtTop in web mode; it starts as true.
     */
    public boolean fallbackEnabled = true;


    public HybridContainer(Activity activity) {
        this.activity = activity;
        // Because an instance exists from the start, a new container is not in web mode until load
        // or destroy runs.
        this.weexInstance = new WXSDKInstance(activity);

        container = new FrameLayout(activity);
    }

    public  void load(String url,String fallbackUrl,String bundleUrl,boolean isForceFallbackMode){

        // 清空容器中的旧view，防止二次叠加
        destroy();

        // Storing the fallback url before branching lets the web path, or a later degradeToWeb,
        // use it.
        this.url = fallbackUrl;
        // Example: load("", f, b, false) with a non-empty f loads the web page; load(u, "", b,
        // true) returns with an empty container, so isAtTop returns false and sendEvent does
        // nothing.
        if(TextUtils.isEmpty(url)  || isForceFallbackMode){
            // 没有降级地址时无法加载 web
            if(TextUtils.isEmpty(this.url)){
                return;
            }
            if(weexInstance != null && !weexInstance.isDestroy()){
                weexInstance.destroy();
            }
            // Nulling the instance switches isWebMode, isAtTop and sendEvent to the web path.
            weexInstance = null;
            loadWebView();
        }else {
            loadWeex(url,bundleUrl);
        }
    }

    public final void loadWeex(String url,String bundleUrl){

        // weex render
        weexInstance = new WXSDKInstance(activity);
        // The listener is registered before rendering, so onViewCreated and onException reach this
        // container.
        weexInstance.registerRenderListener(new WeexListener());

        HashMap<String,Object> options = new HashMap<>();
        options.put("bundleUrl", bundleUrl);

        // No view is added here; WeexListener.onViewCreated adds the rendered view once it exists.
        weexInstance.renderByUrl(bundleUrl,url, options, null, WXRenderStrategy.APPEND_ASYNC);

    }

    /**
     * The page comes from the url field, so it must be set first; the view is added at once,
     * before the page finishes loading.
     */
    public final void loadWebView(){

        // h5 webview render
        webView = new WVUCWebView(activity);
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new WebClient(activity));

        webView.loadUrl(url);
        container.addView(webView);

    }

    /*
    * 销毁container的view，销毁容器内部所有的view，如果是weex的话需要销毁weex的渲染实例.
    * */
    public void destroy(){

        // A second call does nothing more, since both fields are null after the first.
        container.removeAllViews();

        if(weexInstance != null){
            if(!weexInstance.isDestroy()){
                weexInstance.destroy();
            }
            weexInstance = null;
        }

        if(null != webView){
            webView.coreDestroy();
            webView = null;
        }
    }


    public void setListener(HybridListener listener){
        this.listener = listener;
    }


    /**
     * Weex mode checks the list position; web mode returns fallbackEnabled without inspecting the
     * page; with neither view present, it returns false.
     */
    public boolean isAtTop() {
        if(null != weexInstance){
            return isWeexAtTop();
        }else if (null != webView){
            return isFallbackEnabled();
        }else {
            return false;
        }
    }
    public void setFallbackEnabled(boolean fallbackb)
    {
        fallbackEnabled = fallbackb;
    }

    public final boolean isFallbackEnabled()
    {
        return fallbackEnabled;
    }


    public final boolean isWeexAtTop()
    {
                // Content with no WXRecyclerView in it counts as being at the top.
                WXRecyclerView recyclerView = ViewUtils2.findViewOfType(weexInstance.getContainerView(), WXRecyclerView.class);
        if (recyclerView == null) {
            return true;
        }

        View firstView = recyclerView.getLayoutManager().getChildAt(0);

        // A list with no attached children returns false rather than true.
        if (firstView == null) {
            return false;
        }
        // True only when the first attached child has layout position 0; if position 3 is first
        // after a scroll, it returns false.
        return recyclerView.getChildViewHolder(firstView).getLayoutPosition() == 0;
    }

    // 回退到web模式(web 降级)
    public final void degradeToWeb(){

        Logger.info("HybridContainer","degree to web");

        // 资源降级 web，是没有 url 的资源，是不好降级的
        if(TextUtils.isEmpty(this.url)){
            // Without a fallback url, the Weex view and instance stay in place, and WeexListener
            // still calls onDegraded afterwards.
            return;
        }

        // 清空容器中的旧view
        container.removeAllViews();

        // 清空 weex 实例
        if(null != weexInstance){
            if(!weexInstance.isDestroy()){
                weexInstance.destroy();
            }
            weexInstance = null;
        }

        // web模式加载
        loadWebView();
    }

    // 是否是web 模式（有时候resource会强制变成web 模式加载）
    public boolean isWebMode(){
        // This is also true after destroy, after a forced fallback, and after load returns early.
        return null == weexInstance;
    }

    public class ChromeClient extends WVUCWebChromeClient {
        public ChromeClient() {
            super(activity);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if(null != consoleMessage){
                // Every console message is logged at error level before being passed to the
                // superclass.
                Log.e("HybridContainer","console msg: " + consoleMessage.message());
            }

            return super.onConsoleMessage(consoleMessage);
        }
    }


    public class WebClient extends WVUCWebViewClient{


        public WebClient(Context context) {
            super(context);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);

            if(listener != null){
                listener.onWebPageFinished();
            }
        }


        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            Logger.error(s,"errorCode="+i+" description="+s);

            if(listener != null){
                // The int error code is passed as decimal text; for example, -2 becomes "-2".
                listener.onWebError(String.valueOf(i), s);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // debug
            ImageSearchLog.verbose("HybridContainer",String.format("h5 srp-url:%s", url));

            // The image link is extracted before the superclass check, even when the superclass
            // then handles the url.
            String imageLink = SearchRequest.getImageLink(url);

            // default implementation
            if(super.shouldOverrideUrlLoading(view,url)){
                return true;
            }

            // 使用java 方式解析开启图片搜索
            if(AppEnv.isImageSearchUrl(url) && !TextUtils.isEmpty(imageLink)){
                // 直接开启搜索
                AppGlobals.startImageSearch(activity, url, imageLink);
            }else{
                //其他跳转完全依靠默认处理
                AppGlobals.openUrl(activity, url);
            }

            return true;
        }
    }

    public class WeexListener implements IWXRenderListener {

        @Override
        public void onViewCreated(WXSDKInstance instance, View view) {
            Logger.info("HybridContainer","wx view created");

            // Clearing first makes a repeated onViewCreated replace the view instead of stacking a
            // second one.
            container.removeAllViews();
            container.addView(view);
        }

        @Override
        public void onRenderSuccess(WXSDKInstance instance, int i, int i1) {
            Logger.info("HybridContainer","wx render succ");

            if(null != listener){
                listener.onWeexRendered();
            }
        }

        @Override
        public void onRefreshSuccess(WXSDKInstance instance, int i, int i1) {

        }

        @Override
        public void onException(WXSDKInstance instance, String errCode, String msg) {
            Logger.info("HybridContainer","wx exception "+errCode+ " --- " + msg);

            // Shows the message as a toast only in debug builds; the logging above always happens.
            if(DebugUtils.isDebug()){
                Toast.makeText(instance.getContext(),msg, Toast.LENGTH_LONG).show();
            }

            // This check runs before isDegradeError, so a WX_ERR_JS_FRAMEWORK code whose message
            // contains "createInstance fail" goes to onWeexException and never degrades here, even
            // though isDegradeError accepts it.
            if(TextUtils.equals(errCode, WXErrorCode.WX_ERR_JS_FRAMEWORK.getErrorCode())){
                if(null != listener){
                    // 核心库初始化异常
                    listener.onWeexException(errCode,msg);
                }
            }else if(isDegradeError(errCode,msg)){
                // degradeToWeb runs before onDegraded, so the listener already sees web mode
                // whenever a fallback url exists.
                degradeToWeb();

                if(null != listener){
                    listener.onDegraded();
                }
            }else{
                if(null != listener){
                    listener.onWeexError(errCode,msg);
                }
            }
        }
    }

    /**
     * Codes of the form "prefix|rest" are decided by the prefix alone: "1|x" gives true, while
     * "2|x" and "|x" give false, whatever msg holds. Other codes degrade only when they are one of
     * the listed codes and the message contains the matching text; for example, "-1004" with
     * "degradeToH5" gives true, but "-1004" with any other message gives false.
     */
    public final boolean isDegradeError(String errCode,String msg){
        // 判断是否要降级的错误码
        if (!TextUtils.isEmpty(errCode) && errCode.contains("|")) {
            return TextUtils.equals("1", errCode.substring(0, errCode.indexOf("|")));
        } else if ((TextUtils.equals(errCode, WXErrorCode.WX_ERR_JS_FRAMEWORK.getErrorCode())&& !TextUtils.isEmpty(msg)&& msg.contains("createInstance fail"))// 初始化 jsfm,并且createInstance 失败
                || (TextUtils.equals(errCode, "-1004") && !TextUtils.isEmpty(msg) && msg.contains("degradeToH5"))
                || (TextUtils.equals(errCode, WXErrorCode.WX_ERR_JS_REINIT_FRAMEWORK.getErrorCode())&& !TextUtils.isEmpty(msg) && msg.contains("degradeToH5"))
                || (TextUtils.equals(errCode, "-1001") && !TextUtils.isEmpty(msg) && msg.contains("degradeToH5"))) {
            return true;
        } else {
            return false;
        }
    }


    // 发送native 到 weex 或者 h5
    public void sendEvent(String params,Map<String,Object> options){
        // Weex mode fires a global event with the map. Web mode sends the map as a fastjson
        // string, and null options become an empty string.
        if(!isWebMode()){
            if(weexInstance != null){
                weexInstance.fireGlobalEventCallback(params,options);
            }
        }else{
            if(webView != null){
                String param = null == options ? "" : com.alibaba.fastjson.JSON.toJSONString(options);
                webView.fireEvent(params,param);
            }
        }
    }
}
