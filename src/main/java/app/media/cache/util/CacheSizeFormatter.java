package app.media.cache.util;

/** Writes a byte count for logs: 512B, 1.5KB, 3.0MB; a negative (unset) size as "-1". */
public class CacheSizeFormatter {

    public static String formatSize(long size) {
        if (size < 0) {
            return String.valueOf(size);
        }
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(java.util.Locale.US, "%.1fKB", size / 1024f);
        }
        return String.format(java.util.Locale.US, "%.1fMB", size / (1024f * 1024f));
    }
}
