package com.zalnotra.msg.ui.component.messageflow.message.image;

import java.io.Serializable;

/**
 * A picture message: the stored picture's key (ossUrl) and size, the web url it came with, and the
 * local file and resolved urls the chat caches for it.
 */
public class ImageContent implements Serializable {
    public String ossUrl;
    public int width;
    public int height;
    public String webImgUrl;
    public String localUrl;
    public String imageUrl;
    public String imageBigUrl;

    public ImageContent(String ossUrl, int width, int height) {
        this.ossUrl = ossUrl;
        this.width = width;
        this.height = height;
    }
}
