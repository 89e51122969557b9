/*
 * Subclasses the PopLayer SDK to wire in app-specific adapters and a WebView bridge. The
 * constructor hands the base class its face, config and page adapters; setup registers log,
 * user-track and app-monitor adapters and debug support before running the base setup, then
 * registers the JavaScript plugins and replays ACCS messages that arrived before setup. A
 * bundle-level callback replays them again when the static o flag is set, and WVLazPopLayerPlugin
 * answers clipboard, capability and transparency queries from web pages.
 */
package com.taobao.global.poplayer;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import b.a.j.g.a_2;
import b.a.j.g.c;
import b.a.j.i.b_2;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayerconsole.debug.PopLayerDebugManager;
import com.taobao.global.poplayer.adapter.AppMonitorAdapter;
import com.taobao.global.poplayer.adapter.DebugAdapter;
import com.taobao.global.poplayer.adapter.UserTrackAdapter;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import f.d.a.j.g_2;
import f.d.a.j.q_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LazPopLayer extends PopLayer {
    /**
     * constructor.
     */
    public LazPopLayer() {
        // The two PopLayerConfigAdapter instances differ in their first argument, 3 here and 2
        // from createAppConfig, and in their config group names.
        super(new LazFaceAdapter(), createAppConfig(), new PopLayerConfigAdapter(3, "android_poplayer_view"),
                PopLayerPageAdapter.Holder.INSTANCE);
        b_2.c = true;
    }

    /**
     * createAppConfig.
     * @return apc page config.
     */
    private static PopLayerConfigAdapter createAppConfig() {
        // The tested string is a non-empty literal, so android_poplayer_page2 is always added
        // alongside android_poplayer.
        PopLayerConfigAdapter apc = new PopLayerConfigAdapter(2,
                "android_poplayer");
        if (!TextUtils.isEmpty("android_poplayer_page2")) {
            apc.configGroups
                    .add("android_poplayer_page2");
        }
        List<String> list = new ArrayList<String>();
        Handler handler = new Handler(Looper.getMainLooper());
        list.add("android_poplayer_app");
        return apc;
    }

    /**
     * setup.
     * @param context context.
     */
    @Override
    public void a(Application context) {
        try {
            //注册日志适配器
            PopLayerLogAdapter ldt = new PopLayerLogAdapter(
                    context);
            // Each adapter list is created on first use and gets the new adapter only if contains
            // finds no equal entry, so repeated setup relies on the adapters' equals to avoid
            // duplicates.
            if (m == null) {
                m = new ArrayList<>();
            }
            if (!m.contains(ldt)) {
                m.add(ldt);
            }
            b_2.a("PopLayer.registerLogAdapter.");
            //设置poplayer使用usertrack
            c
                    ut = c.a_2.a;
            UserTrackAdapter
                    uta = new UserTrackAdapter();
            if (ut.a == null) {
                ut.a = new ArrayList<>();
            }
            if (!ut.a.contains(uta)) {
                ut.a.add(uta);
            }
            b_2.a("registerUserTrackAdapter.");
            //设置poplayer使用apmonitor
            a_2 apm = a_2.a_3.a;
            AppMonitorAdapter
                    apmAdpater = new AppMonitorAdapter();
            if (apm.a == null) {
                apm.a = new ArrayList<>();
            }
            if (!apm.a.contains(apmAdpater)) {
                apm.a.add(apmAdpater);
            }
            b_2.a("AppMonitorManager.registerAppMonitorAdapter.");
            //初始化poplayer调试
            DebugAdapter.Holder.INSTANCE.init(context);
            //执行基类的setup
            super.a(context);
            //提供poplayer的h5调试器
            try {
                // Plugin registration has its own catch, so a failure here is logged and the ACCS
                // replay below still runs.
                q_2.a(
                        "WVLazPopLayer",
                        WVLazPopLayerPlugin.class, true);
                q_2.a(
                        "WVPopLayerManager",
                        PopLayerDebugManager.class, true);
            } catch (Throwable e) {
                b_2.a(false, "poplayer.setup.fail", e);
            }
            //处理ACCS poplayer的缓存事件
            if (PopLayer.n.e() != null) {
                // Replays queued ACCS messages only when PopLayer.n.e() is non-null;
                // sendAccsCacheData also returns early if PopLayer is not yet set up.
                LazAccsPopLayerService.sendAccsCacheData(context);
            }
        } catch (Throwable e) {
            // Any failure in setup is logged here, so the method never throws to its caller.
            b_2.a(false, "PopLayer.setup()", e);
        }
    }

    @Override
    public String j() {
        try {
            // Looks the version string up by resource name; if none exists, getIdentifier gives 0,
            // getString throws, and the catch makes the method return an empty string.
            int id = this.e.getResources()
                    .getIdentifier("poplayer_adapter_version", "string", this.e.getPackageName());
            return this.e.getResources().getString(id);
        } catch (Throwable ex) {
            b_2.a(false, "TBPopLayer.setup.adapter_version.error", ex);
        }
        return "";
    }

    @Override
    public void a(String bundleName) {
        super.a(bundleName);
        // 发送accs缓存消息
        if (PopLayer.o) {
            // Replays queued ACCS messages using the context held in PopLayer.n.e.
            LazAccsPopLayerService.sendAccsCacheData(PopLayer.n.e);
        }
    }

    @Override
    public boolean a(BaseConfigItem configitem) {
        // Logs the item's uuid and accepts every config item.
        b_2.a("config{%s} is postion valid{%s}",
                configitem.uuid);
        return true;
    }

    @Override
    public String a(Activity activity) {
        return super.a(activity);
    }

    /**
     * WVLazPopLayerPlugin.
     * 向WebView暴露poplayer的基础能力.
     *
     */
    public static class WVLazPopLayerPlugin extends f.d.a.j.d {
        @Override
        public boolean execute(String action, String params, g_2 callback) {
            try {
                // Each recognised action replies through the callback and returns true; unknown
                // actions and thrown errors reply "{}" through a and return false.
                if ("getClipboardContent".equals(action)) {
                    ClipboardManager clipboard = (ClipboardManager) mContext
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    String clipboardText;
                    ClipData clip = clipboard.getPrimaryClip();
                    // Takes only the text of the first clip item; an empty clipboard or a non-text
                    // item yields an empty string, sent as {"clipboardText":""}.
                    if (clip != null && clip.getItemCount() != 0 && clip.getItemAt(0).getText() != null) {
                        clipboardText = clip.getItemAt(0).getText().toString();
                    } else {
                        clipboardText = "";
                    }

                    callback.b(new JSONObject()
                            .put("clipboardText", clipboardText).toString());

                    return true;
                }
                if ("info".equals(action)) {
                    //获取简单信息
                    JSONObject data = new JSONObject();

                    data.put("isSupportGif",
                            b.o.s.b_2.a(b.o.s.h.a_2.f));

                    callback.b(data.toString());
                    return true;
                }
                if ("alphaStatistics".equals(action)) {
                    // Measures the view that holds the WebView; without a parent the call fails
                    // with a message and returns false.
                    ViewGroup targetView = (ViewGroup) mWebView.getView().getParent();
                    if (targetView == null) {
                        callback.a("targetView is null");
                        return false;
                    }
                    // 置入缓存
                    targetView.destroyDrawingCache();
                    // The cache is destroyed first so the rebuilt bitmap reflects what is drawn
                    // now rather than an older cached frame.
                    targetView.buildDrawingCache();

                    // 取1x1像素点的透明度
                    int pixel = targetView.getDrawingCache().getPixel(1, 1);
                    // Example: a pixel of 0x80FFFFFF gives alpha 128, in the range 0 to 255, sent
                    // as the string "128" in the Poplayer_AlphaStatistics event.
                    int alpha = Color.alpha(pixel);
                    b_2.a("alpha:" + alpha);

                    // 打点
                    UTHitBuilders.UTCustomHitBuilder hitBuilder =
                            new UTHitBuilders.UTCustomHitBuilder("Poplayer_AlphaStatistics");
                    hitBuilder.setProperty("alpha", alpha + "");
                    UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());

                    callback.a();
                    return true;
                }
                callback.a("{}");
                return false;
            } catch (Throwable e) {
                b_2.a(false,
                        "WVLazPopLayerPlugin.execute.error", e);
            }
            // Reached only after an exception, since every branch above returns.
            callback.a("{}");
            return false;
        }
    }
}
