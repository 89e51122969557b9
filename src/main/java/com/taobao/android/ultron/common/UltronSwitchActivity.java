/*
 * Reads switch parameters from the URI that started the activity, applies them and shows each
 * result message on screen. onCreate returns early when the debug lookup gives an
 * UltronDebugDefault. Otherwise it builds a scrolling layout and then calls processSwitch.
 * processSwitch passes the URI to a fixed sequence of handlers, and each handler reads its own
 * query parameter and returns a status text or null. appendText turns each non-null text into a
 * TextView in contentLayout, so it only works after onCreate has created that layout.
 */
package com.taobao.android.ultron.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.ultron.inter.UltronDebugDefault;
import com.alibaba.android.ultron.inter.UltronDebugFetcher;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSON;
import app.runtime.framework.tools.switches.common.DownloadRefreshSwitch;
import app.runtime.framework.tools.switches.common.ChannelSwitch;
import app.runtime.framework.tools.switches.common.DebugSwitch;
import com.taobao.android.ultron.common.utils.UnifyLog;
import app.runtime.framework.tools.switches.common.MockSwitch;

import java.lang.reflect.Field;

/**
 * 根据跳转uri中的参数，完成融合框架内部开关的打开或者关闭
 */
public class UltronSwitchActivity extends Activity {

    private static final String TAG = "UltronSwitchActivity";
    /**
     * Holds one TextView per status message; stays null when the debug check returns early.
     */
    public LinearLayout contentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //如果不是debug模式,则不进行任何操作
        if (UltronDebugFetcher.getUltronDebug("default") instanceof UltronDebugDefault) {
            return;
        }

        ScrollView scrollView = new ScrollView(this);
        contentLayout = new LinearLayout(this);
        contentLayout.setGravity(Gravity.CENTER);

        ViewGroup.LayoutParams svParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(svParams);

        // ScrollView is a FrameLayout, so its child takes FrameLayout parameters; the margin of 60
        // is in raw pixels.
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearParams.topMargin = 60;

        scrollView.addView(contentLayout, linearParams);
        setContentView(scrollView);

        // An exception from any handler skips the handlers after it, while messages already
        // appended stay on screen.
        try {
            processSwitch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void processSwitch() {
        Intent intent = getIntent();
        if (intent == null) {
            UnifyLog.e(TAG, "intent == null");
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            UnifyLog.e(TAG, "uri == null");
            return;
        }

        UnifyLog.e(TAG, "processSwitch uri:" + uri);

        appendText(ChannelSwitch.handle(this, uri));
        appendText(UnifyLog.handleLogSwitch(this, uri));
        appendText(DebugSwitch.handle(this, uri));
        appendText(MockSwitch.handle(this, uri));
        appendText(applyPerfOpt(uri));
        appendText(applyDownloadRefresh(uri));
        appendText(applyReflectFields(uri));

        // MTOP request interceptor
        appendText(UltronTestReceiver.handleMtopIntercept(this, uri));
    }

    /**
     * Null adds nothing, but an empty string still adds an empty TextView, which is what
     * applyReflectFields and applyPerfOpt return when their parameter is absent or fails.
     */
    public final void appendText(String text) {
        if (text == null) {
            return;
        }

        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);

        contentLayout.addView(textView);
    }

    /**
     * Expects a JSON array of objects with className, fieldName and fieldValue, and writes each
     * value into a static field after converting the text to the field's type. For example,
     * {"className":"a.B","fieldName":"sCount","fieldValue":"3"} on an int field is set with
     * Integer.valueOf("3").
     */
    public final String applyReflectFields(Uri uri) {
        if (uri.getQueryParameter("reflectFields") == null) {
            return "";
        }
        String reflectFields = uri.getQueryParameter("reflectFields");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        try {
            JSONArray objects = (JSONArray)JSON.parse(reflectFields);
            for (Object obj : objects) {
                JSONObject param = (JSONObject)obj;
                String className = param.getString("className");
                String fieldName = param.getString("fieldName");
                String fieldValue = param.getString("fieldValue");
                Class clazz = Class.forName(className);
                // getDeclaredField finds only fields declared on that exact class; set with a null
                // target works only on static fields.
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                Class type = field.getType();
                // The first matching type wins, and each primitive and its wrapper share one
                // conversion.
                if (type.isAssignableFrom(int.class) || type.isAssignableFrom(Integer.class)) {
                    field.set(null, Integer.valueOf(fieldValue));
                } else if (type.isAssignableFrom(long.class) || type.isAssignableFrom(Long.class)) {
                    field.set(null, Long.valueOf(fieldValue));
                } else if (type.isAssignableFrom(String.class)) {
                    field.set(null, fieldValue);
                } else if (type.isAssignableFrom(boolean.class) || type.isAssignableFrom(Boolean.class)) {
                    field.set(null, Boolean.valueOf(fieldValue));
                } else if (type.isAssignableFrom(float.class) || type.isAssignableFrom(Float.class)) {
                    field.set(null, Float.valueOf(fieldValue));
                } else if (type.isAssignableFrom(double.class) || type.isAssignableFrom(Double.class)) {
                    field.set(null, Double.valueOf(fieldValue));
                } else {
                    // Fields set by earlier entries keep their new values, and their success lines
                    // are returned together with this message.
                    stringBuilder.append("设置失败，类型没找到");
                    return stringBuilder.toString();
                }
                stringBuilder.append("设置成功:").append("\n");
                stringBuilder.append("class: ").append(className).append("\n");
                stringBuilder.append("field: ").append(fieldName).append(" is ").append(fieldValue).append("\n");
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            UnifyLog.e(TAG, e.toString());
        }
        return "";
    }

    public final String applyPerfOpt(Uri uri) {
        if (uri.getQueryParameter("perfOpt") == null) {
            return "";
        }
        // Only the exact text "true" enables; "1" or "TRUE" disables.
        boolean isEnableAllOpt = Boolean.TRUE.toString().equals(uri.getQueryParameter("perfOpt"));
        try {
            Class clazz = Class.forName("com.taobao.android.purchase.TBPurchaseSwitch");
            // Every name in this array is set to the same boolean.
            String[] switches = {"sForcePerfOpt"};
            for (String switcher : switches) {
                Field field = clazz.getDeclaredField(switcher);
                field.setAccessible(true);
                field.set(null, isEnableAllOpt);
            }
            if (isEnableAllOpt) {
                Toast.makeText(getApplicationContext(), "已经打开所有下单优化开关", Toast.LENGTH_SHORT).show();
                return "已经打开所有下单优化开关";
            } else {
                Toast.makeText(getApplicationContext(), "已经关闭所有下单优化开关", Toast.LENGTH_SHORT).show();
                return "已经关闭所有下单优化开关";
            }

        } catch (Exception e) {
            UnifyLog.e(TAG, e.toString());
        }
        return "";
    }

    public final String applyDownloadRefresh(Uri uri) {
        if (uri.getQueryParameter("downloadRefresh") == null) {
            // Unlike the empty string from the other handlers here, null makes appendText add
            // nothing.
            return null;
        }
        boolean enable = Boolean.TRUE.toString().equals(uri.getQueryParameter("downloadRefresh"));
        return DownloadRefreshSwitch.apply(getApplicationContext(), enable);
    }
}
