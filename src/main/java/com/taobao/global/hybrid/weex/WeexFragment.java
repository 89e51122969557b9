/*
 * Standard Weex page fragment that adds lifecycle logging on top of BaseWeexFragment and prepares
 * its render URL. In prefetchByWeex, the original URL and the current wxsdkInstance are passed to
 * WeexUrlBuilder to build renderUrl, which the base fragment can then use for rendering. Every
 * lifecycle override calls the superclass first and then logs, with info level for creation steps
 * and debug or verbose level for the pause, resume, stop and destroy steps.
 */
package com.taobao.global.hybrid.weex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.log.Logger;
import app.util.weex.url.WeexUrlBuilder;

public final class WeexFragment extends BaseWeexFragment {

    public static final String TAG = "WeexFragment";
    public WeexFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.info("Hybrid", TAG, "onAttach");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.info("Hybrid", TAG, "onViewCreated");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.info("Hybrid", TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.verbose("Hybrid", TAG, "onDestroy, url=%s", oriUrl);
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.debug("Hybrid", TAG, "onPause, url=%s", oriUrl);
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.debug("Hybrid", TAG, "onResume, url=%s", oriUrl);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info("Hybrid", TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();

        Logger.debug("Hybrid", TAG, "onStop, url=%s", oriUrl);
    }

    /**
     * If building the URL throws, the error is logged as a warning and renderUrl keeps its
     * previous value.
     */
    @Override
    public void prefetchByWeex(String originalUrl) {
        try {
            // The current wxsdkInstance is passed in, so the built URL can depend on the
            // instance's state at this moment.
            renderUrl = WeexUrlBuilder.buildRenderUrl(originalUrl, this.wxsdkInstance);
        } catch (Exception e) {
            Logger.warn("Hybrid", TAG, "failed to preload", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info("Hybrid", TAG, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
