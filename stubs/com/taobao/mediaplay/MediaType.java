// Stand-in for the media SDK's media type (com.taobao.mediaplay.MediaType).
package com.taobao.mediaplay;

public enum MediaType {
    VIDEO, LIVE
}
