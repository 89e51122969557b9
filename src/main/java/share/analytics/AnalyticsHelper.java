/*
 * Sends UT analytics hits for the share module. Page exposures and custom events both go through
 * sendCustomEvent, with event id 2201 or 19999 and the page name as arg1. Click events go through
 * trackControlClick, which builds a control hit from the page spm and control name. In every path
 * the args map rides along as properties. The public wrappers catch and log exceptions, so callers
 * never have to handle analytics failures.
 */
package share.analytics;

import android.text.TextUtils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import app.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {

    /**
     * 页面曝光事件
     * 详见{@link #trackControlClick(String, String, HashMap)}
     */
    public static void pageExposure(String spm1, String pageName, HashMap<String,String> args){
        try {
            // The page name goes in as arg1 with fixed event id 2201, and arg2 and arg3 are null;
            // for example, ("a", "p", m) sends page "a", id 2201, arg1 "p".
            sendCustomEvent(spm1,2201,pageName,null,null,args);
        } catch (Exception e){
            Logger.logException("Share", "AnalyticsHelper", "pageExposure", e);
        }
    }

    /**
     * 控件点击事件
     * 详见{@link #trackControlClick(String, String, HashMap)}
     */
    public static void trackClickEvent(String spm1, String spmd, HashMap<String,String> args){
        try {
            trackControlClick(spm1,spmd,args);
        } catch (Exception e){
            Logger.logException("Share", "AnalyticsHelper", "trackClickEvent", e);
        }
    }

    /**
     * ut埋点,控件点击事件
     *
     * @param spm              当前页面spm参数
     * @param controlName      当前控件名
     * @param args             打点附带参数集合
     */
    public static void trackControlClick(String spm, String controlName,HashMap<String, String> args) {

        // Logged before validation, so calls that are later dropped for empty names still show up
        // in the log.
        Logger.info("Share","ANALYTICS_AGENT","utControlClick page: " + spm + " arg1: " + controlName + " args: " + args );
        try {
            // 判断是否有声明page和control
            if (TextUtils.isEmpty(spm)) {
                Logger.info("Share", "ANALYTICS_AGENT","ut控件埋点,页面名称为空,不发送数据,返回.");
                return;
            }
            if (TextUtils.isEmpty(controlName)) {
                Logger.info("Share", "ANALYTICS_AGENT","ut控件埋点,控件名称为空,不发送数据,返回.");
                return;
            }
            UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(spm, controlName);
            builder.setProperties(args);
            // The hit goes through the shared default tracker, the same one sendCustomEvent uses.
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }catch (Exception e){
            Logger.logException("Share", "AnalyticsHelper", "utControlClick", e);
        }
    }




    /**
     * 发送自定义事件
     *
     * @param eventId 事件id
     * @param hitMap 额外参数
     */
    public static void sendCustomEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> hitMap) {
        // Each argument gets its own log line, and the map is logged only when it is non-null.
        Logger.info("Share", "ANALYTICS_AGENT","utCustomEvent");
        Logger.info("Share", "ANALYTICS_AGENT","aPage:" + page);
        Logger.info("Share", "ANALYTICS_AGENT","aEventId:" + eventId);
        Logger.info("Share", "ANALYTICS_AGENT","aArg1:" + arg1);
        Logger.info("Share", "ANALYTICS_AGENT","aArg2:" + arg2);
        Logger.info("Share", "ANALYTICS_AGENT","aArg3:" + arg3);
        if (hitMap != null) {
            Logger.info("Share", "ANALYTICS_AGENT","aHitMap:" + hitMap.toString());
        }
        try {
            // Failures in building or sending the hit are logged as errors here instead of being
            // thrown to the wrappers.
            UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(page, eventId, arg1, arg2, arg3, hitMap);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }catch (Exception e){
            Logger.error("Share", "ANALYTICS_AGENT","Failed to send event",e);
        }
    }


    /**
     * 自定义事件
     */
    public static void trackCustomEvent(String spm1, String pageName, HashMap<String,String> params){
        try {
            // Takes the same path as pageExposure but with event id 19999.
            sendCustomEvent(spm1,19999,pageName,null,null,params);
        } catch (Exception e){
            Logger.logException("Share", "AnalyticsHelper", "utCustomEvent", e);
        }
    }
}
