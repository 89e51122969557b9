/*
 * Holds emoji-rain settings parsed from two JSON arrays: keywords, each with a precompiled match
 * pattern, and image URLs. The bitmaps list is not filled by the constructor and is set later
 * through its setter.
 */
package com.zalnotra.msg.ui.component.emojirain;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class EmojiRainConfigInfo implements Serializable {
    /**
     * 存放已经下载好的图片流
     */
    public List<Bitmap> bitmaps;
    /**
     * ^%s$:整个文字等于特定关键字
     * (\s)+%s$：特定关键字前面有空格符
     * (\s)+%s(\s)+：特定关键字前后有空格符
     * ^%s(\s)+：特定关键字后有空格符
     */
    public String patternFormat = "^%s$|(\\s)+%s$|(\\s)+%s(\\s)+|^%s(\\s)+";
    /**
     * 配置的关键词
     */
    public List<String>       keys;
    /**
     * 配置关键词对应的正则字符串
     */
    public Map<String,Pattern> patternMaps;
    /**
     * 配置的下载图片的地址
     */
    public List<String>       urls;

    /**
     * Empty strings are skipped, and a null or empty array leaves the matching fields null rather
     * than empty lists.
     */
    public EmojiRainConfigInfo(JSONArray keyJsons,JSONArray urlJsons){
        if(keyJsons != null && keyJsons.length() > 0){
            keys = new ArrayList<>();
            patternMaps = new HashMap<>();
            String key;
            for (int i = 0; i < keyJsons.length(); i++) {
                key = keyJsons.optString(i);
                if(!TextUtils.isEmpty(key)){
                    // Each keyword is lowercased and quoted so regex characters match literally,
                    // while the map is keyed by the original-case keyword. Key Yay gives a pattern
                    // that matches yay, oh yay and yay fun but not yays; with no case-insensitive
                    // flag, only lowercase text matches.
                    Pattern p    = Pattern.compile(String.format(patternFormat,Pattern.quote(key.toLowerCase()),Pattern.quote(key.toLowerCase()),Pattern.quote(key.toLowerCase()),Pattern.quote(key.toLowerCase())));
                    keys.add(key);
                    patternMaps.put(key,p);
                }
            }
        }

        if(urlJsons != null && urlJsons.length() > 0){
            urls = new ArrayList<>();
            String url;
            for (int i = 0; i < urlJsons.length(); i++) {
                url = urlJsons.optString(i);
                if(!TextUtils.isEmpty(url)){
                    urls.add(url);
                }
            }
        }
    }

    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public List<String> getKeys() {
        return keys;
    }

    public Map<String, Pattern> getPatternMaps() {
        return patternMaps;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public void setPatternMaps(Map<String, Pattern> patternMaps) {
        this.patternMaps = patternMaps;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
