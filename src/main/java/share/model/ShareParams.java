/*
 * Mutable holder for share content: text fields, optional web and image media, a media list and an
 * extra map. getMediaType derives the type from which media are set on first call and caches it,
 * so later media changes do not alter it unless setMediaType resets it. setWebUrl and setImageUrl
 * both create the web media on demand. The image URL lands on the web media's nested image, not on
 * imageMedia. toString and extraToString produce a readable dump.
 */
package share.model;

import android.text.TextUtils;

import com.taobao.global.share.api.media.AbsMedia;

import share.model.media.ShareImageMedia;
import share.model.media.ShareWebMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareParams {
    public String text;
    public String title;
    public String subject;
    public String summary; //摘要

    public AbsMedia.SHARE_MEDIA_TYPE mediaType;

    public ShareWebMedia webMedia;
    public ShareImageMedia imageMedia;

    /**
     * Starts as an empty list, not null.
     */
    public List<AbsMedia> mediaList = new ArrayList();

    /**
     * setExtra can replace this with null; putExtra then recreates it.
     */
    public Map<String, Object> extra = new HashMap();

    public Map<String, Object> getExtra() {
        return this.extra;
    }

    public ShareImageMedia getImageMedia() {
        return this.imageMedia;
    }

    public List<AbsMedia> getMediaList() {
        return this.mediaList;
    }

    public AbsMedia.SHARE_MEDIA_TYPE getMediaType() {
        // Priority is web (web media with a non-empty URL), then image (imageMedia set), then
        // text. For example, an empty web URL plus an imageMedia yields IMAGE, and the result is
        // stored so later calls skip this.
        if (this.mediaType == null) {
            if (this.webMedia != null && !TextUtils.isEmpty(this.webMedia.url)) {
                this.mediaType = AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_WEB;
            } else if (this.imageMedia != null) {
                this.mediaType = AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_IMAGE;
            } else {
                this.mediaType = AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_TEXT;
            }
        }

        return this.mediaType;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getTitle() {
        return this.title;
    }

    public String getWebUrl() {
        // Null when no web media exists.
        return this.webMedia != null ? this.webMedia.url : null;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    public void setMediaType(AbsMedia.SHARE_MEDIA_TYPE mediaType) {
        this.mediaType = mediaType;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setWebUrl(String url) {
        if (this.webMedia == null) {
            // Created lazily so setting a URL never dereferences null.
            this.webMedia = new ShareWebMedia();
        }

        this.webMedia.url = url;
    }

    public void setImageUrl(String url) {
        if (this.webMedia == null) {
            this.webMedia = new ShareWebMedia();
        }

        // Replaces the web media's nested image with a new one wrapping url. imageMedia is
        // untouched, so this alone never makes getMediaType choose IMAGE.
        this.webMedia.imageMedia = new ShareImageMedia(url);
    }

    public String getText() {
        return text;
    }

    public String getSummary() {
        return summary;
    }

    public void putExtra(String key, Object value) {
        if (extra == null) {
            // Recreated when setExtra left it null.
            extra = new HashMap<>(0);
        }
        extra.put(key, value);
    }

    @Override
    public String toString() {
        // The webMedia object itself is printed under the "url" label.
        return super.toString() +
                " title[" + title + "], " +
                " subject[" + subject + "], " +
                " url[" + webMedia + "], " +
                " mediaList[" + mediaList + "], " +
                " extra[" + extraToString() + "], ";
    }

    public final String extraToString() {
        // Returns null when extra is null; otherwise each entry goes on its own line, for example
        // {a=1} becomes "{\nkey=a, value =1\n}".
        if (extra != null) {
            StringBuilder builder = new StringBuilder("{");
            for (String key : extra.keySet()) {
                builder.append("\nkey=" + key + ", value =" + extra.get(key));
            }
            builder.append("\n}");
            return builder.toString();
        }
        return null;
    }
}
