/*
 * Web share media holding a target URL and an optional preview image, which
 * ShareParams.setImageUrl fills.
 */
package share.model.media;

import com.taobao.global.share.api.media.AbsMedia;

public class ShareWebMedia extends AbsMedia {
    public ShareImageMedia imageMedia;
    public String url;
}
