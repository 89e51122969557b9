package app.image.url

import android.net.Uri

/**
 * Image urls sized to the view that shows them. A network image url gets the view's size as a
 * `_WIDTHxHEIGHT` suffix on its path (the image server's sized copy; callers fall back to the
 * original url when that copy is missing). Urls of this device (resources, assets, files) and
 * sizes of 0 or less are returned as they are.
 */
object ImageUrlHelper {

    @JvmStatic
    fun resize(url: String, width: Int, height: Int, options: Any?): String {
        if (width <= 0 || height <= 0) {
            return url
        }
        val uri = Uri.parse(url)
        val scheme = uri.scheme
        if (scheme != "http" && scheme != "https") {
            return url
        }
        val path = uri.path
        if (path.isNullOrEmpty() || path.endsWith("_${width}x$height")) {
            return url
        }
        return uri.buildUpon().path(path + "_${width}x$height").build().toString()
    }
}
