package app.splash.dto;

import app.json.FieldName;

/**
 * Each checksum pairs with its image URL; the preloader picks one.
 */
public class ImageMd5Info {
    /**
     * 图片md5码
     */
    @FieldName(name="imgMd5Code")
    public String imageMd5;

    /**
     * 当使用英文资源图片时，该字段有值
     */
    @FieldName(name="imgMd5CodeEn")
    public String imageMd5En;
}
