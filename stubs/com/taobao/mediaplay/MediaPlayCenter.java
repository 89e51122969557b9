// Stand-in for the media SDK's video player (com.taobao.mediaplay.MediaPlayCenter): the product
// page's video state only carries a reference to one; no video is played here.
package com.taobao.mediaplay;

public class MediaPlayCenter {
}
