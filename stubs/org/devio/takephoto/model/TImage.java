// Stand-in for the TakePhoto library's TImage (org.devio.takephoto): the picture taken or picked.
package org.devio.takephoto.model;

public class TImage {
    private final String originalPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return originalPath;
    }
}
