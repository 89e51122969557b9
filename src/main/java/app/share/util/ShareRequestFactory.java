/*
 * Turns a JSON share description into a ShareRequest by copying each recognised key into its
 * setter. Helpers map integer codes to media-type and platform enums and copy a JSON object into a
 * map. Keys absent from the JSON leave the request as ShareRequest.create built it. The
 * minimum-version trio is applied only when a default URL is present.
 */
package app.share.util;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.global.share.api.ShareBannerInfo;
import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.api.media.AbsMedia;

import java.util.HashMap;

public class ShareRequestFactory {
    public static ShareRequest buildShareRequest(Context context, JSONObject json) {
        ShareRequest request = ShareRequest.create(context);
        // Each setter runs only when its key is present, even if that key maps to null.
        if (json.containsKey("mediaType")) {
            // An unknown code gives a null media type.
            request.setMediaType(toMediaType(json.getIntValue("mediaType")));
        }
        if (json.containsKey("sourceId")) {
            request.setBizCode(json.getIntValue("sourceId"));
        }
        if (json.containsKey("activityId")) {
            request.setScene(json.getString("activityId"));
        }
        if (json.containsKey("shareTitleRichText")) {
            request.setTitle(json.getString("shareTitleRichText"));
        }
        if (json.containsKey("title")) {
            request.setImageUrl(json.getString("title"));
        }
        if (json.containsKey("subject")) {
            request.setShareDesc(json.getString("subject"));
        }
        if (json.containsKey("webUrl")) {
            request.setDowngradeUrl(json.getString("webUrl"));
        }
        if (json.containsKey("webThumbsUrl")) {
            request.setPreviewUrl(json.getString("webThumbsUrl"));
        }
        if (json.containsKey("imageUrl")) {
            request.setDataSource(json.getString("imageUrl"));
        }
        if (json.containsKey("panelTitle")) {
            request.setPanelTitle(json.getString("panelTitle"));
        }
        if (json.containsKey("panelSubTitle")) {
            request.setPanelDesc(json.getString("panelSubTitle"));
        }
        if (json.containsKey("platformList")) {
            request.setPlatforms(toSharePlatforms(json.getJSONArray("platformList")));
        }
        if (json.containsKey("excludedPlatformList")) {
            request.setCustomPlatforms(toSharePlatforms(json.getJSONArray("excludedPlatformList")));
        }
        if (json.containsKey("excludedPlatformList")) {
            request.setCustomPlatforms(toSharePlatforms(json.getJSONArray("excludedPlatformList")));
        }
        if (json.containsKey("extras")) {
            request.setExtras(toMap(json.getJSONObject("extras")));
        }
        if (json.containsKey("shareBannerInfo")) {
            // Banner fields missing from the nested object are left null in the banner info.
            JSONObject bannerJO = json.getJSONObject("shareBannerInfo");
            ShareBannerInfo bannerInfo = new ShareBannerInfo();
            bannerInfo.activityId = bannerJO.getString("activityId");
            bannerInfo.activityName = bannerJO.getString("activityName");
            bannerInfo.backImg = bannerJO.getString("backImg");
            bannerInfo.actionUrl = bannerJO.getString("actionUrl");
            request.setBanner(bannerInfo);
        }
        // Both versions may stay null. They are passed only together with a URL that is not null,
        // blank or the word null.
        String aVer = null, iVer = null, url = null;
        if (json.containsKey("aMinVersion")) {
            aVer = json.getString("aMinVersion");
        }
        if (json.containsKey("iMinVersion")) {
            iVer = json.getString("iMinVersion");
        }
        if (json.containsKey("defaultUrl")) {
            url = json.getString("defaultUrl");
        }
        if (!StringUtils2.isEmptyString(url)) {
            request.setMinVersions(aVer, iVer, url);
        }
        return request;
    }

    /**
     * Copies top-level entries only, and nested JSON values go into the map as they are.
     */
    public static HashMap<String, Object> toMap(JSONObject jo) {
        HashMap<String, Object> extras = new HashMap<String, Object>();
        for (String key : jo.keySet()) {
            extras.put(key, jo.get(key));
        }

        return extras;
    }

    public static AbsMedia.SHARE_MEDIA_TYPE toMediaType(int value) {
        // Linear scan over the enum, where the first constant whose value matches wins and no
        // match returns null.
        for (AbsMedia.SHARE_MEDIA_TYPE type : AbsMedia.SHARE_MEDIA_TYPE.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }

    public static ShareRequest.SHARE_PLATFORM[] toSharePlatforms(JSONArray array) {
        Object[] arr = array.toArray();
        // The result has one slot per input element, in order. An element that matches no platform
        // leaves its slot null, so [x, y] where only x matches gives [platform for x, null].
        ShareRequest.SHARE_PLATFORM[] platforms = new ShareRequest.SHARE_PLATFORM[arr.length];
        for (int i = 0; i < arr.length; i++) {
            for (ShareRequest.SHARE_PLATFORM platform : ShareRequest.SHARE_PLATFORM.values()) {
                // Each element must be an Integer, or the cast throws ClassCastException. If
                // several constants share a value, the last one wins, because the inner loop does
                // not stop early.
                if (platform.getValue() == ((Integer) arr[i]).intValue()) {
                    platforms[i] = platform;
                }
            }
        }
        return platforms;
    }
}
