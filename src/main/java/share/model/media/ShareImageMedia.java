/*
 * Image share media that can carry one of several sources (resource id, bitmap, file, URL, raw
 * bytes or content URI) in public fields. The constructor sets only the URL; the others keep their
 * defaults of 0 or null until assigned directly or through setters. hasUri reports whether a URI
 * was set.
 */
package share.model.media;

import android.graphics.Bitmap;
import android.net.Uri;

import com.taobao.global.share.api.media.AbsMedia;

import java.io.File;

public class ShareImageMedia extends AbsMedia {
    public int resId;
    public Bitmap bitmap;
    public File file;
    public String url;
    public byte[] data;
    public Uri uri;

    public ShareImageMedia(String url) {
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getData() {
        return data;
    }

    public int getResId() {
        return resId;
    }

    public String getUrl() {
        return url;
    }

    public File getFile(){
        return file;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public boolean hasUri(){
        return uri!=null;
    }
}
