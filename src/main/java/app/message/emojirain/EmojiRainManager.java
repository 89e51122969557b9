/*
 * Loads keyword-to-image rules for an emoji rain effect and finds the images for a chat message.
 * loadConfigs parses a JSON string into configs, each with its keys and URLs. It then starts a
 * preload for every URL, and the success callback adds each finished image, scaled to 15dp, to its
 * config's bitmap list. matchBitmaps searches those lists, so until the asynchronous loads finish
 * it can return an empty list for a message that matches. The shared instance is created lazily,
 * and init simply runs loadConfigs.
 */
package app.message.emojirain;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zalnotra.msg.ui.component.emojirain.EmojiRainConfigInfo;
import com.taobao.message.opensdk.util.BitmapUtil;
import com.taobao.message.opensdk.util.DisplayUtil;

import app.message.util.EmojiRainConfig;
import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ErrorEvent;
import app.image.loader.event.ImageCallback;
import app.image.loader.event.ImageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * emoji雨配置管理
 */
public class EmojiRainManager {

    /**
     * volatile lets the double-checked null test in getInstance see a fully constructed instance
     * without locking.
     */
    public static volatile EmojiRainManager instance;
    public List<EmojiRainConfigInfo> configs;

    public static EmojiRainManager getInstance() {
        if (instance == null) {
            synchronized (EmojiRainManager.class) {
                if (instance == null) {
                    instance = new EmojiRainManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns early once configs holds entries, so repeated init calls do not parse again or
     * refetch images. The expected shape is a config array whose objects hold key and url arrays.
     * An empty or missing array leaves configs null, so a later call tries again. Malformed JSON
     * is caught and printed, keeping any entries parsed before the failure but starting no
     * preloads.
     */
    public final void loadConfigs() {
        if (configs != null && !configs.isEmpty()) {
            return;
        }
        String emojiData = EmojiRainConfig.getEmojiRainData();
        if (TextUtils.isEmpty(emojiData)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(emojiData);
            JSONArray jsonArray = jsonObject.optJSONArray("config");
            if (jsonArray != null && jsonArray.length() > 0) {
                configs = new ArrayList<EmojiRainConfigInfo>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    if (jObject != null) {
                        JSONArray keys = jObject.optJSONArray("key");
                        JSONArray urls = jObject.optJSONArray("url");
                        EmojiRainConfigInfo configInfo = new EmojiRainConfigInfo(keys, urls);
                        configs.add(configInfo);
                    }
                }
            }
            if (configs != null && !configs.isEmpty()) {
                // preload every configured image and keep it scaled to 15dp
                for (int i = 0; i < configs.size(); i++) {
                    List<String> urls = configs.get(i).getUrls();
                    if (urls != null && !urls.isEmpty()) {
                        for (int j = 0; j < urls.size(); j++) {
                            // Copied into a final local so the callback adds its bitmap to the
                            // config it was requested for.
                            final int index = i;
                            ImageRequest imageRequest = ImageLoader.getInstance().load(urls.get(j));
                            imageRequest.setPreload(true);
                            imageRequest.setFailListener(new ImageCallback<ErrorEvent>() {
                                @Override
                                public boolean onHappen(ErrorEvent errorEvent) {
                                    // A failed URL is ignored and simply adds no bitmap to its
                                    // config.
                                    return false;
                                }
                            });
                            imageRequest.setSuccessListener(new ImageCallback<ImageResult>() {
                                @Override
                                public boolean onHappen(ImageResult imageResult) {
                                    if (imageResult.getDrawable() != null) {
                                        // Intermediate results are skipped so only the final image
                                        // is stored. Bitmaps are appended in completion order,
                                        // which need not follow URL order.
                                        if (!imageResult.isIntermediate()) {
                                            Bitmap bitmap = imageResult.getDrawable().getBitmap();
                                            if (bitmap != null) {
                                                if (configs.get(index).getBitmaps() == null) {
                                                    configs.get(index).setBitmaps(new ArrayList<Bitmap>());
                                                }
                                                configs.get(index).getBitmaps().add(BitmapUtil.zoomBitmap(bitmap, DisplayUtil.dip2px(15.0f), DisplayUtil.dip2px(15.0f)));
                                            }
                                        }
                                    }
                                    return true;
                                }
                            });
                            imageRequest.fetch();
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void init() {
        loadConfigs();
    }

    /**
     * Returns null before any config was loaded. Otherwise it returns the first matching config's
     * bitmaps, or an empty list. A key must first appear case-insensitively in the message, and
     * then that key's stored pattern must find a match in the lowercased message. For example, key
     * Happy and message "so HAPPY today" pass the contains test, and the pattern for Happy then
     * runs on "so happy today". The message must be non-null, and each key needs an entry in the
     * pattern map.
     */
    public List<Bitmap> matchBitmaps(String message) {
        if (configs == null) {
            return null;
        }
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        boolean matched = false;
        for (int i = 0; i < configs.size(); i++) {
            EmojiRainConfigInfo configInfo = configs.get(i);
            List<String> keys = configInfo.getKeys();
            if (keys != null && !keys.isEmpty()) {
                for (int j = 0; j < keys.size(); j++) {
                    String key = keys.get(j);
                    boolean match = message.toLowerCase().contains(key.toLowerCase());
                    if (match) {
                        if (configInfo.getPatternMaps() != null) {
                            Matcher matcher = configInfo.getPatternMaps().get(key).matcher(message.toLowerCase());
                            if (matcher.find() && configInfo.getBitmaps() != null) {
                                matched = true;
                                bitmaps.addAll(configInfo.getBitmaps());
                                // The first match ends the key loop, and the matched flag then
                                // ends the config loop, so bitmaps are collected from one config
                                // at most.
                                break;
                            }
                        }
                    }
                }
            }
            if (matched) {
                break;
            }
        }
        return bitmaps;
    }

}
