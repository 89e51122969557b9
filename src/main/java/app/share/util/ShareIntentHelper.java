/*
 * Builds ACTION_SEND intents and starts them. createImageIntent and createTextIntent only build
 * the intent and start nothing. sendImage and sendText pass the built intent to start, which adds
 * a new-task flag when the context is not an activity.
 */
package app.share.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Send intents of the share platforms: an image with its caption, or a text with its subject,
 * handed to one app's package (any app that takes it when the package is empty).
 */
public class ShareIntentHelper {

    public static Intent createImageIntent(String caption, Uri uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (!TextUtils.isEmpty(caption)) {
            intent.putExtra(Intent.EXTRA_TEXT, caption);
        }
        // The read grant lets the receiving app open the content uri put in EXTRA_STREAM, which it
        // could otherwise be refused.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        return intent;
    }

    public static Intent createTextIntent(String text, String subject, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        // A null or empty package leaves the intent implicit, so the system offers every app that
        // accepts text/plain.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        return intent;
    }

    public static void sendImage(Context context, String caption, Uri uri, String packageName) {
        start(context, createImageIntent(caption, uri, packageName));
    }

    public static void sendText(Context context, String text, String subject, String packageName) {
        start(context, createTextIntent(text, subject, packageName));
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
