/*
 * Holds the two image checksums read from JSON, one for each image language variant.
 */
package app.splash.dto;

import com.alibaba.fastjson.annotation.JSONField;

public class ImageMd5Info {
    /**
     * 图片md5码
     */
    @JSONField(name="imgMd5Code")
    public String imageMd5;

    /**
     * 当使用英文资源图片时，该字段有值
     */
    @JSONField(name="imgMd5CodeEn")
    public String imageMd5En;
}
