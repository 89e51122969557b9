// Stand-in for the container SDK's Weex page fragment (com.alibaba.aliweex.bundle): a fragment that renders
// one bundle URL through the Weex instance stand-in (an empty root view, no JS engine) into the view the app
// names, and tells its render listener (b_2) what came of it.
package com.alibaba.aliweex.bundle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

public class WeexPageFragment extends Fragment {
    private WXSDKInstance instance;
    private b_2 renderListener;

    /** The page's render listener. */
    public static class b_2 implements IWXRenderListener {
        @Override
        public void onViewCreated(WXSDKInstance instance, View view) {
        }

        @Override
        public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        }

        @Override
        public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        }

        @Override
        public void onException(WXSDKInstance instance, String errCode, String msg) {
        }

        /** A failed render; isRedirect when the page asked to go elsewhere. */
        public void c(WXSDKInstance instance, boolean isRedirect, String errCode, String msg) {
            onException(instance, errCode, msg);
        }
    }

    /** Makes the fragment for url, puts it into the activity's view containerId under tag, and renders it. */
    public static Fragment newInstanceWithUrl(Activity activity, Class<? extends WeexPageFragment> type, String url,
                                              String renderUrl, HashMap<String, Object> options, String initData,
                                              int containerId, String tag) {
        WeexPageFragment fragment;
        try {
            fragment = type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        Bundle args = new Bundle();
        args.putString("bundleUrl", url);
        args.putString("renderUrl", renderUrl);
        args.putSerializable("options", options);
        args.putString("initData", initData);
        fragment.setArguments(args);
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(containerId, fragment, tag).commitAllowingStateLoss();
        }
        return fragment;
    }

    public void setRenderListener(b_2 listener) {
        renderListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        instance = new WXSDKInstance(inflater.getContext());
        instance.setRenderContainer(root);
        instance.registerRenderListener(new IWXRenderListener() {
            @Override
            public void onViewCreated(WXSDKInstance i, View view) {
                if (renderListener != null) renderListener.onViewCreated(i, view);
            }

            @Override
            public void onRenderSuccess(WXSDKInstance i, int width, int height) {
                if (renderListener != null) renderListener.onRenderSuccess(i, width, height);
            }

            @Override
            public void onRefreshSuccess(WXSDKInstance i, int width, int height) {
                if (renderListener != null) renderListener.onRefreshSuccess(i, width, height);
            }

            @Override
            public void onException(WXSDKInstance i, String errCode, String msg) {
                if (renderListener != null) renderListener.c(i, false, errCode, msg);
            }
        });
        Bundle args = getArguments();
        String url = args == null ? null : args.getString("renderUrl");
        if (url != null) {
            instance.renderByUrl(url, url, (Map<String, Object>) args.getSerializable("options"),
                    args.getString("initData"), WXRenderStrategy.APPEND_ASYNC);
        }
        return root;
    }

    /** Ends the page's Weex instance. */
    public void destroyWeex() {
        if (instance != null) {
            instance.destroy();
            instance = null;
        }
    }

    @Override
    public void onDestroy() {
        destroyWeex();
        super.onDestroy();
    }
}
