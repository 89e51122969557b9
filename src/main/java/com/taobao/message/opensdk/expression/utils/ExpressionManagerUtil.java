/*
 * Static helpers shared by the expression loaders and lookups. Two of them look up one expression
 * by key across the tabs held by the ExpressionManager registered for an identifier, splitting the
 * tabs into emoji and everything else. The others persist the raw server config and the day of the
 * last successful fetch in the kit's key-value store; RemoteGetExpressionData reads both to choose
 * between cached data and a new request. Every store access is skipped when no key-value store
 * provider is configured.
 */
package com.taobao.message.opensdk.expression.utils;

import android.text.TextUtils;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.Module;
import com.taobao.message.opensdk.expression.ExpressionManager;
import com.taobao.message.opensdk.expression.beans.ExpressionInfo;
import com.taobao.message.opensdk.expression.beans.ExpressionTab;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * Des: 表情管理器工具类
 */
public class ExpressionManagerUtil {

    public static final String SP_KEY_REMOTE_EXPRESSION_CONFIG = "sp_key_remote_expression_config";
    public static final String SP_KEY_LOCAL_CONFIG_AVALIABLE = "sp_key_local_config_avaliable";

    /**
     * Scans only tabs whose type is "emoji" and returns the first entry whose key equals the given
     * key. It returns null when there are no tabs or nothing matches, and each scanned tab needs a
     * non-null list.
     */
    public static ExpressionInfo getExpressionInfoForEmoji(String key,String identifier){
        List<ExpressionTab> expressionTabList = Module.getInstance().get(ExpressionManager.class,identifier).getExpressionTabs();
        if(expressionTabList == null || expressionTabList.isEmpty()){
            return null;
        }
        for (int i = 0; i < expressionTabList.size(); i++) {
            ExpressionTab expressionTabTemp = expressionTabList.get(i);
            if(TextUtils.equals("emoji",expressionTabTemp.getType())){
                for (int j = 0; j < expressionTabTemp.getList().size(); j++) {
                     ExpressionInfo expressionInfo = expressionTabTemp.getList().get(j);
                    if(expressionInfo.getKey().equals(key)){
                        return expressionInfo;
                    }
                }

            };
        }
        return null;
    }

    /**
     * Mirrors the emoji lookup over all non-emoji tabs, but it never returns null: with no tabs or
     * no match, the caller gets a new empty ExpressionInfo.
     */
    public static ExpressionInfo getExpressionInfoForSticker(String key,String identifier){
        ExpressionInfo expressionInfo = new ExpressionInfo();
        List<ExpressionTab> expressionTabList = Module.getInstance().get(ExpressionManager.class,identifier).getExpressionTabs();
        if(expressionTabList == null || expressionTabList.isEmpty()){
            return expressionInfo;
        }
        for (int i = 0; i < expressionTabList.size(); i++) {
            ExpressionTab expressionTabTemp = expressionTabList.get(i);
            if(!TextUtils.equals("emoji",expressionTabTemp.getType())){
                for (int j = 0; j < expressionTabTemp.getList().size(); j++) {
                     expressionInfo = expressionTabTemp.getList().get(j);
                    if(expressionInfo.getKey().equals(key)){
                        return expressionInfo;
                    }
                }

            };
        }
        return new ExpressionInfo();
    }


    /**
     * 保存远端表情拉去配置
     * @param remoteConfig
     */
    public static void saveRemoteExpressionConfig(String remoteConfig){
        if(ConfigManager.getInstance().getKvStoreProvider() != null){
            ConfigManager.getInstance().getKvStoreProvider()
                    .addStringKV(SP_KEY_REMOTE_EXPRESSION_CONFIG,remoteConfig);
        }

    }

    /**
     * 获取远端表情配置
     * @return
     */
    public static String getRemoteExpressionConfig(){
        // Returns null when there is no store provider, and the remote loader then falls back to
        // its constructor config.
        if(ConfigManager.getInstance().getKvStoreProvider() != null){
           return ConfigManager.getInstance().getKvStoreProvider()
                    .getStringKV(SP_KEY_REMOTE_EXPRESSION_CONFIG);
        }
        return null;

    }

    /**
     * 判断是否是最新的本地表情拉去配置
     * @return
     */
    public static boolean isCurLocalConfigAvailable(){
        String res ="";
        if(ConfigManager.getInstance().getKvStoreProvider() != null){
            res = ConfigManager.getInstance().getKvStoreProvider()
                    .getStringKV(SP_KEY_LOCAL_CONFIG_AVALIABLE);
        }

        if(TextUtils.isEmpty(res)){
            return false;
        }else if(TextUtils.equals(getCurDate(),res)){
            return  true;
        }else{
            return  false;
        }
    }

    public static void saveRequestTime(){
        if(ConfigManager.getInstance().getKvStoreProvider() != null){
            ConfigManager.getInstance().getKvStoreProvider()
                    .addStringKV(SP_KEY_LOCAL_CONFIG_AVALIABLE,getCurDate());
        }

    }

    public static String getCurDate(){
        // Day-granular stamp of year, month and day in the default time zone. A new formatter is
        // built on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        return df.format(new Date(System.currentTimeMillis()));
    }
}
