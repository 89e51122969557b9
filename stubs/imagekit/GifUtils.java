// Stand-in for the image-loading SDK's GIF helper (imagekit): whether animated GIFs can be decoded
// and shown. The platform decodes them (android.graphics.Movie, ImageDecoder from API 28).
package imagekit;

public class GifUtils {

    public static boolean isSupportGif() {
        return true;
    }
}
