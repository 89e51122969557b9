/*
 * Shows or hides a login bar using two LiveData streams from a HomepageViewModel: login status and
 * the server login-bar payload. The constructor takes its views from the binding and at once
 * renders a fixed built-in JSON config through the template operator. When a payload arrives, the
 * work waits for the main queue to go idle. It then parses the first data object into
 * LoginBarData, requests the template, and once the template is ready renders it into the
 * container and binds the close button. Bar visibility is set only when login status emits, using
 * whatever loginBarData holds at that moment. The static loginBarEnabled flag is shared by every
 * instance and by CloseClickListener.
 */
package com.taobao.global.homepage.view.controller;

import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.dinamic.ext.engine.PelriToOperator;
import com.taobao.global.homepage.model.bean.CloseEventBean;
import com.taobao.global.homepage.model.bean.ExposureBean;
import com.taobao.global.homepage.model.bean.LoginbarBeanV2;
import com.taobao.global.homepage.viewmodel.HomepageViewModel;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.config.online.JsonUtils;
import app.home.layout.HomeBinding;
import app.homepage.util.SafeColorParser;
import app.pipeline.DxResult;
import app.pipeline.DXRootView;
import app.pipeline.dx.template.DxTemplateInfo;
import analytics.bridge.AnalyticsBridge;
import app.log.Logger;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 根据登录状态和loginbar数据控制loginbar
 */
public class LoginStatusController {

    public View loginBarView;

    public TUrlImageView closeIcon;

    public PelriToOperator pelriToOperator;

    public FrameLayout container;

    public LifecycleOwner lifecycleOwner;

    public HomepageViewModel homepageViewModel = null;

    /**
     * loginbar的数据都保存在这里
     */
    public LoginBarData loginBarData = null;

    /**
     * Built-in payload with buttonText, id, showClose and showText keys, parsed once into
     * loginBarConfig for loadLoginBarTemplate.
     */
    public String loginBarJson = "{\"buttonText\":\"立即\",\"id\":\"6018937325\",\"showClose\":\"true\",\"showText\":\"登入消費滿$199超取免運\"}";

    public JSONObject loginBarConfig = JsonUtils.parseObject(loginBarJson);

    /**
     * Becomes true only after a payload passes every check in the idle handler. Until then
     * renderLoginBarTemplate returns without doing anything.
     */
    public boolean loginBarLoaded = false;

    /**
     * 用来控制loginbar是否显示
     */
    public static boolean loginBarEnabled = true;

    /**
     * Called after each payload is parsed, right after the template request is issued, so the
     * template may not be rendered yet.
     */
    public LoginBarListener listener;

    /**
     * getViewLifecycleOwner throws if the fragment's view does not exist yet, so build this
     * controller only after the view is created.
     */
    public LoginStatusController(Fragment fragment,
                                 HomeBinding homeBinding,
                                 PelriToOperator pelriToOperator,
                                 LoginBarListener listener) {
        this.closeIcon = homeBinding.hpLoginBtnClose;
        this.loginBarView = homeBinding.hpLoginBarContainer;
        this.pelriToOperator = pelriToOperator;
        this.container = homeBinding.hpLoginV2ViewStub;
        this.lifecycleOwner = fragment.getViewLifecycleOwner();
        this.listener = listener;
        // Must run last, because it needs pelriToOperator and container assigned above.
        loadLoginBarTemplate();
    }

    /**
     * Reads only element 0 of data, so the caller must make sure data is non-null and non-empty. A
     * missing showClose reads as false. The template version is parsed with a default of 1. If
     * template is null, the item keeps its default fields.
     */
    public final LoginBarData parseLoginBar(LoginbarBeanV2 loginbarBeanV2) {
        JSONObject data = loginbarBeanV2.data.getJSONObject(0);
        LoginBarData loginBarData = new LoginBarData();
        loginBarData.showClose = data.getBooleanValue("showClose");
        loginBarData.closeEvent = data.getObject("closeEvent", CloseEventBean.class);
        loginBarData.exposureParam = data.getObject("exposureParam", ExposureBean.class);

        DxTemplateInfo item = new DxTemplateInfo();
        if (loginbarBeanV2.template != null) {
            item.name = loginbarBeanV2.template.name;
            item.version = SafeColorParser.parseIntOrDefault(loginbarBeanV2.template.version, 1);
            item.url = loginbarBeanV2.template.url;
        }

        loginBarData.loginDXTemplateItem = item;
        loginBarData.loginDXTemplateData = data;
        return loginBarData;
    }

    /**
     * On success the container's views are replaced, so repeated calls leave a single rendered
     * view. On a render error the container keeps its current content.
     */
    public void renderLoginBarTemplate() {
        if (!loginBarLoaded || loginBarData == null || loginBarData.loginDXTemplateData == null) {
            return;
        }
        pelriToOperator.findLocalTemplate(loginBarData.loginDXTemplateItem);
        DxResult<DXRootView> renderView = pelriToOperator.obtainTemplateView(container.getContext(), loginBarData.loginDXTemplateItem);
        DxResult<DXRootView> result = pelriToOperator.renderTemplate(renderView, loginBarData.loginDXTemplateData);
        if (!result.hasError()) {
            container.removeAllViews();
            container.addView((View) result.result);
        }
    }

    /**
     * Call once after construction. Both observers are bound to the fragment's view lifecycle, so
     * they stop when the view is destroyed.
     */
    public void observeViewModel(HomepageViewModel homepageViewModel) {
        this.homepageViewModel = homepageViewModel;

        homepageViewModel.getLoginStatusData().observe(lifecycleOwner, loginstatusvo -> {
                    // A null status counts as logged out, so the bar is shown whatever
                    // loginBarData or loginBarEnabled hold.
                    if (loginstatusvo == null) {
                        //其实不应该为空，所以找不到loginstatusvo，就认为用户没有登录
                        loginBarView.setVisibility(View.VISIBLE);
                        return;
                    } else if (loginBarData == null || loginstatusvo.isLogin || !loginBarEnabled) {
                        loginBarView.setVisibility(View.GONE);
                    } else {
                        loginBarView.setVisibility(View.VISIBLE);
                        // Exposure tracking uses the server's params when present, otherwise a
                        // fixed spm and event name.
                        if (loginBarData.exposureParam != null) {
                            AnalyticsBridge.sendPageEvent("home-page", loginBarData.exposureParam.arg1, loginBarData.exposureParam.args);
                        } else {
                            HashMap<String, String> args = new HashMap<>();
                            args.put("spm", "a2w01.home-page.loginBarV2.1");
                            AnalyticsBridge.sendPageEvent("home-page", "/a2w01.home-page.loginBarV2", args);
                        }
                    }
                }
        );

        homepageViewModel.getLoginBarData().observe(lifecycleOwner, loginbarBeanV2 -> {
            // Parsing is deferred until the main queue is idle. Returning false from queueIdle
            // removes the handler, so each emission is handled once.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    if (loginbarBeanV2 == null || loginbarBeanV2.template == null || pelriToOperator == null
                            || loginbarBeanV2.data == null || loginbarBeanV2.data.size() <= 0) {
                        // Only an explicitly empty data array disables and hides the bar. A null
                        // payload, a missing template or a null operator just mark it as not
                        // loaded and leave its visibility alone.
                        if (loginbarBeanV2 != null && loginbarBeanV2.data != null && loginbarBeanV2.data.size() <= 0) {
                            //后台给的loginbar的数据是空的，才把loginBarEnabled设置为false
                            //loginBarEnabled控制着loginbar的整体显示
                            loginBarEnabled = false;
                            loginBarView.setVisibility(View.GONE);
                        }
                        //loginbar未加载成功
                        loginBarLoaded = false;
                        return false;
                    }

                    // Set before parsing so that the guard in renderLoginBarTemplate passes when
                    // the template callback runs.
                    loginBarLoaded = true;
                    loginBarData = parseLoginBar(loginbarBeanV2);

                    // The callback may run later. Rendering and close binding happen only on
                    // success, and a failure leaves the container as it was.
                    pelriToOperator.requestTemplate(loginBarData.loginDXTemplateItem, new PelriToOperator.TemplateCallback() {
                        @Override
                        public void onTemplateReady(DxTemplateInfo templateItem) {
                            renderLoginBarTemplate();
                            bindCloseButton();
                            loginBarEnabled = true;
                        }

                        @Override
                        public void onTemplateFailed(DxTemplateInfo templateItem) {
                        }
                    });
                    // Re-enabled right away whatever the template outcome, so a valid payload
                    // after an empty one allows the bar again.
                    loginBarEnabled = true;
                    if (listener != null) {
                        listener.onLoginBarReady();
                    }
                    return false;
                }
            });

        });
    }

    /**
     * Renders loginBarConfig through pelriToOperator at construction time, independent of server
     * data.
     */
    public final void loadLoginBarTemplate() {
        // The fixed name and version 3 are used here, unlike server templates, whose version comes
        // from the payload.
        DxTemplateInfo item = new DxTemplateInfo();
        item.name = "tw_loginbar";
        item.version = 3L;
        pelriToOperator.renderTemplateWithData(container.getContext(), item, loginBarConfig);
    }

    /**
     * When showClose is true, the icon is shown and a listener is attached only if none exists.
     * The first listener keeps the LoginBarData it was given, so later payloads do not change the
     * closeEvent it sends.
     */
    public final void bindCloseButton() {
        if (loginBarData == null) {
            closeIcon.setVisibility(View.GONE);
        }

        if (!loginBarData.showClose) {
            closeIcon.setVisibility(View.GONE);

        } else {
            closeIcon.setVisibility(View.VISIBLE);
            if (!closeIcon.hasOnClickListeners()) {
                closeIcon.setOnClickListener(new CloseClickListener(loginBarData, homepageViewModel, loginBarView));
            }
        }
    }

    /**
     * Holds the LoginBarData, view model and bar view as they were at binding time.
     */
    public static class CloseClickListener implements View.OnClickListener {

        public LoginBarData loginBarData;

        public HomepageViewModel viewModel;

        public View loginBarView;

        public CloseClickListener(LoginBarData loginBarData, HomepageViewModel viewModel, View loginBarView) {
            this.loginBarData = loginBarData;
            this.viewModel = viewModel;
            this.loginBarView = loginBarView;
        }

        @Override
        public void onClick(View v) {
            // Acts only when closing is allowed and a close event exists. It tracks the click,
            // asks the view model to send the close request, hides the bar, and clears the static
            // flag so later status emissions keep it hidden.
            if (loginBarData != null && loginBarData.showClose && loginBarData.closeEvent != null) {
                AnalyticsBridge.sendBareEvent("home-page", "/a2w01.home-page.loginBarV2");
                Logger.debug("Homepage", "LoginStatusController", "LoginBarClose onClick,loginbarData=%s", loginBarData.toString());
                viewModel.makeCloseRequest(loginBarData.closeEvent);
                loginBarView.setVisibility(View.GONE);
                loginBarEnabled = false;
            }
        }
    }

    /**
     * Built by parseLoginBar from the payload's first data object: template info plus the raw JSON
     * used to render it.
     */
    public static class LoginBarData implements Serializable {
        public DxTemplateInfo loginDXTemplateItem = null;

        public JSONObject loginDXTemplateData = null;

        /**
         * 是否可以关闭
         */
        public boolean showClose;

        public ExposureBean exposureParam;

        public CloseEventBean closeEvent;
    }

    public interface LoginBarListener {
        void onLoginBarReady();
    }
}
