package share.platform.twitter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URL;

/**
 * The tweet to share: its text, link and image, sent to the Twitter app (or, without it, to any
 * app that takes a text) for a result, so the platform learns when the user comes back.
 */
public class TwitterShareBuilder {
    public static final String TWITTER_PACKAGE = "com.twitter.android";

    private final Activity activity;
    private String text;
    private URL url;
    private Uri imageUri;

    public TwitterShareBuilder(Activity activity) {
        this.activity = activity;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public void startForResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String body = text == null ? "" : text;
        if (url != null) {
            body = TextUtils.isEmpty(body) ? url.toString() : body + " " + url;
        }
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (imageUri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        intent.setPackage(TWITTER_PACKAGE);
        if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            intent.setPackage(null);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
