/*
 * Sends one safe-mode failure as an alarm record. The error code and message become a single error
 * item inside a record with a success count of 0 and a fail count of 1. The record is wrapped in a
 * JSON array, serialized under "alarmData", and passed to UTRestReq.sendLog, whose result is
 * logged. Every exception is caught and printed, so report never throws to its caller.
 */
package app.safemode2;

import android.content.Context;
import android.util.Log;

import com.alibaba.motu.crashreporter.utrestapi.UTRestReq;

import app.callback.ReportSender;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全模式上报实现
 */
public class SafeModeLogger implements ReportSender {
    @Override
    public void report(Context context, String errorCode, String errorMsg) {
        try {
            //创建data对象
            JSONObject data = new JSONObject();
            data.put("monitorPoint", "SafeMode");
            data.put("successCount", 0);
            data.put("failCount", 1);
            data.put("page", "Page_SafeMode");
            JSONObject item = new JSONObject();
            item.put("errorCode", errorCode);
            item.put("errorCount", 1);
            item.put("errorMsg", errorMsg);
            JSONArray errors = new JSONArray();
            errors.put(item);
            data.put("errors", errors);
            //创建json对象
            JSONArray alarmJsonLog = new JSONArray();
            alarmJsonLog.put(data);
            //添加其它自定义字段属性
            Map<String, String> map = new HashMap<>();
            // The map value is the array's string form, not a JSON object.
            map.put("alarmData", alarmJsonLog.toString());
            //大盘告警数据上报
            Log.d("SAFEMODE", "sendLog:" + map.toString());
            Log.d("SAFEMODE", "res = " + UTRestReq.sendLog(context, 0L, "Page_SafeMode", 65501, "", "", "", map)
                    + ", thread name is " + Thread.currentThread().getName());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
