package com.taobao.message.opensdk.media.image;

import java.io.Serializable;

/**
 * A picture picked, taken or shown in the chat: its local path and size, and one more url (a
 * larger or further picture) where there is one.
 */
public class ImageInfo implements Serializable {
    public String origPath;
    public int origWidth;
    public int origHeight;
    public String other;
}
