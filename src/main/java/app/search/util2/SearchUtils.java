/*
 * String checks, MD5 hex hashing and a rounded-corner image helper used by search views.
 */
package app.search.util2;

import android.text.TextUtils;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.ImageShapeFeature;

import java.math.BigInteger;
import java.security.MessageDigest;

import app.ui.helper.UiUtils2;

public class SearchUtils {
    public static boolean isColorString(String str) {
        // Only checks the leading '#', so the rest of the string is not validated as a color.
        return !TextUtils.isEmpty(str) && str.startsWith("#");
    }

    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset.
            byte[] digest = md.digest(text.getBytes());
            // Signum 1 keeps the value non-negative, and %032x pads leading zeros so the result
            // always has 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {

        }
        // Reached on any exception, including a null text, so callers get an empty string instead
        // of a throw.
        return "";
    }

    // rounds the top corners of the image
    public static void applyRoundCorners(TUrlImageView imageView) {
        ImageShapeFeature imageFeature = new ImageShapeFeature();
        // 6 dp is converted to pixels for the view's display density.
        float cornerRadius = UiUtils2.dpToPx(imageView.getContext(), 6);
        imageFeature.setCornerRadius(cornerRadius, cornerRadius, 0, 0);
        imageFeature.setShape(1);
        imageView.addFeature(imageFeature);
    }
}
