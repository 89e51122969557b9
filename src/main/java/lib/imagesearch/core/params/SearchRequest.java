package lib.imagesearch.core.params;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyrarex.feimagesearch.model.PhotoFrom;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import lib.imagesearch.core.util.FileSaver;

/**
 * One image search: the photo (a file path or a uri), where it came from, how to search it, and
 * the args of the page it started on. It travels to the result page in the intent.
 */
public class SearchRequest extends SearchArgs {

    public static final String KEY = "imagesearch_request";

    /** Limits of a photo that is uploaded. */
    public static class SizeConfig {
        public int maxLongSide = 1280;
        public int maxShortSide = 720;
        /** Pictures whose shorter side (in pixels) is no longer are too small to search. */
        public long minSize = 32;
    }

    private static final SizeConfig SIZE_CONFIG = new SizeConfig();

    private PhotoFrom photoFrom = PhotoFrom.Values.TAKE;
    private String picPath;
    private String picUri;
    private int orientation;
    private int requestType;
    private int ability;
    private boolean onlineImage;
    private boolean directSearch;
    private final HashMap<String, String> extraParams = new HashMap<>();

    public SearchRequest(SearchArgs args) {
        super(args);
    }

    public SearchRequest(IntentBuilder builder) {
        super(builder == null ? null : builder.args);
    }

    public static SearchRequest fromIntent(Intent intent) {
        Object carried = intent == null ? null : intent.getSerializableExtra(KEY);
        return carried instanceof SearchRequest ? (SearchRequest) carried : null;
    }

    @Override
    public void putInto(Intent intent) {
        super.putInto(intent);
        intent.putExtra(KEY, this);
    }

    public PhotoFrom getPhotoFrom() {
        return photoFrom;
    }

    public void setPhotoFrom(PhotoFrom photoFrom) {
        this.photoFrom = photoFrom;
    }

    /** The local file of the photo. */
    public String getSourcePath() {
        return picPath;
    }

    public void setPicPath(String path) {
        this.picPath = path;
    }

    public void setImagePath(String path) {
        this.picPath = path;
    }

    /** Where the photo is: its uri, else its file path. */
    public String getPicUri() {
        return picUri != null ? picUri : picPath;
    }

    public void setPicUri(String uri) {
        this.picUri = uri;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getAbility() {
        return ability;
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    /** True when the photo is a url on the web rather than a local file. */
    public boolean isOnlineImage() {
        return onlineImage;
    }

    public void setOnlineImage(boolean onlineImage) {
        this.onlineImage = onlineImage;
    }

    /** True when the result page searches at once, without showing the photo's parts first. */
    public boolean isDirectSearch() {
        return directSearch;
    }

    public void setDirectSearch(boolean directSearch) {
        this.directSearch = directSearch;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    /** The picture an image-search link asks to search ("imageLink"), or null. */
    public static String getImageLink(String url) {
        if (url == null) {
            return null;
        }
        try {
            return android.net.Uri.parse(url).getQueryParameter("imageLink");
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    public static SizeConfig getSizeConfig(Context context) {
        return SIZE_CONFIG;
    }

    public static int getMaxLongSide(Context context) {
        return SIZE_CONFIG.maxLongSide;
    }

    public static int getMaxShortSide(Context context) {
        return SIZE_CONFIG.maxShortSide;
    }

    /** The rotation photos picked on this page get: none. */
    public static int getOrientation(Activity activity) {
        return 0;
    }

    public static String getSaveDir(Activity activity) {
        return FileSaver.getDir(activity).getAbsolutePath();
    }

    /** A new file path for a photo taken now. */
    public static String getSavePath(Activity activity) {
        return new File(FileSaver.getDir(activity), "capture_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
