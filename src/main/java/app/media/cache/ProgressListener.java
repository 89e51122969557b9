/*
 * Callback that reports the current and total size as int values.
 */
package app.media.cache;

public interface ProgressListener {
    void onProgress(int currentSize, int totalSize);
}
