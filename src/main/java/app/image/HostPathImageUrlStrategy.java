/*
 * Swaps the image URL strategy singleton for an instance that routes matching URLs to c_2.g().e
 * and leaves the rest to the superclass. hook looks up the holder class by name, and
 * setStaticField writes the new instance into its static instance field after clearing the field's
 * final bit. That bit is cleared through Field's own accessFlags, or through clearArtAccessFlags
 * when Field has no such member. Any lookup or access failure is logged through d_2.g, and the
 * strategy already in place stays.
 */
package app.image;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.TaobaoImageUrlStrategy;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import g.r.a0.a.d_2;
import g.r.a0.d.c_2;

/**
 * <p>Hook {@link TaobaoImageUrlStrategy.TImageUrlStrategyHolder} by replacing {@link TaobaoImageUrlStrategy} instance.</p>
 * <p>Match image by host and path prefix, delegate url building to the shared url decider.</p>
 */
public class HostPathImageUrlStrategy extends TaobaoImageUrlStrategy {
    public String host;
    public String pathPrefix;

    public HostPathImageUrlStrategy(String host, String pathPrefix) {
        this.host = host;
        this.pathPrefix = pathPrefix;
    }

    /**
     * ImageLibraryInitializer only calls this with a non-empty host and prefix.
     */
    public static void hook(String host, String pathPrefix) {
        try {
            Class<?> holderClz = Class.forName("com.taobao.tao.util.TaobaoImageUrlStrategy$TImageUrlStrategyHolder");
            Field instanceField = holderClz.getField("instance");
            setStaticField(instanceField, new HostPathImageUrlStrategy(host, pathPrefix));
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            d_2.g("Phenix", "ImageUrlStrategy", "Failed to hook ImageUrlStrategy", e);
        }
    }

    public static void setStaticField(Field field, Object value) throws NoSuchFieldException, IllegalAccessException {
        // Lets reflection write the field past Java access checks.
        field.setAccessible(true);
        try {
            Field modifersField = Field.class.getDeclaredField("accessFlags");
            modifersField.setAccessible(true);
            // Masks out only the FINAL bit and keeps every other modifier. For example, public
            // static final (0x19) becomes public static (0x09).
            modifersField.setInt(field, field.getModifiers() & ~Modifier.FINAL);
        } catch (NoSuchFieldException e) {
            clearArtAccessFlags(field);
        }
        // The receiver is null because the field is static.
        field.set(null, value);
    }

    public static void clearArtAccessFlags(Field field) throws NoSuchFieldException, IllegalAccessException {
        // Fallback: clear the final flag on the runtime's backing field object
        Field artField = Field.class.getDeclaredField("artField");
        artField.setAccessible(true);
        Object art = artField.get(field);
        // Reads accessFlags from the backing object's own class and writes the same masked value
        // there.
        Field accessFlagsField = art.getClass().getDeclaredField("accessFlags");
        accessFlagsField.setAccessible(true);
        accessFlagsField.setInt(art, field.getModifiers() & ~Modifier.FINAL);
    }

    @Override
    public String decideUrl(String sourceUrl, int desiredLevel, ImageStrategyConfig config) {
        Uri uri = Uri.parse(sourceUrl);
        if (matches(uri)) {
            return c_2.g().e(sourceUrl, desiredLevel, config);
        } else {
            return super.decideUrl(sourceUrl, desiredLevel, config);
        }
    }

    /**
     * The host must equal exactly, and TextUtils.equals also counts two nulls as equal. A URI with
     * no path never matches. The prefix test is a plain string check, so prefix /img also matches
     * the path /images/a.jpg.
     */
    public final boolean matches(Uri uri) {
        return TextUtils.equals(uri.getHost(), host) && uri.getPath() != null && uri.getPath().startsWith(pathPrefix);
    }
}
