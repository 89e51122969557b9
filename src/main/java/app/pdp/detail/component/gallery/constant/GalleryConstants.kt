package app.pdp.detail.component.gallery.constant

/**
 * Values of the gallery items' "type" (image or video) and "source" fields.
 */
object GalleryConstants {
    object Value {
        @JvmStatic
        fun imageType() = "image"

        @JvmStatic
        fun videoType() = "video"

        @JvmStatic
        fun otherSource() = "other"

        @JvmStatic
        fun aliYunSource() = "aliyun"
    }
}
