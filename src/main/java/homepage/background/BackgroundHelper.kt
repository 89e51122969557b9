/*
 * Applies a section's background style to a holder's view and sends the section's exposure event.
 * A background image loads asynchronously, so pendingImageUrls records which URL is current for
 * each holder, and a late result for a holder that has since been rebound is dropped. The map
 * holds holders weakly, so an entry goes away once its holder is garbage collected.
 */
package homepage.background

import analytics.bridge.AnalyticsBridge
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import app.homepage.util.SafeColorParser
import app.image.loader.ImageLoader
import app.image.loader.event.ComponentEvent
import app.image.loader.event.ImageCallback
import app.image.loader.event.ImageResult
import com.taobao.global.flowview.ui.base.BaseViewHolder
import com.taobao.global.homepage.components.commonmodel.CommonBackgroundModel
import com.taobao.global.homepage.model.bean.ExposureBean
import homepage.background.model.BackgroundModelProvider
import java.util.WeakHashMap

object BackgroundHelper {

    // The image URL each holder was last asked to show, so a late callback for an older URL is ignored.
    private val pendingImageUrls = WeakHashMap<RecyclerView.ViewHolder, String>()

    /**
     * Sends a home-page event built from the bean's arg1 and args. A null bean sends nothing.
     */
    fun trackExposure(bean: ExposureBean?) {
        if (bean != null) {
            AnalyticsBridge.sendPageEvent("home-page", bean.arg1, bean.args)
        }
    }

    // The background image takes precedence over the background color
    fun applyBackground(provider: BackgroundModelProvider, holder: BaseViewHolder<*>) {
        val model: CommonBackgroundModel = provider.getBackgroundModel()
        // The old URL is forgotten first so that an image still loading for an earlier binding no
        // longer matches. For example, a holder rebound from image A to a color ignores A's
        // callback.
        pendingImageUrls.remove(holder)
        if (TextUtils.isEmpty(model.bgImg) && TextUtils.isEmpty(model.bgColor)) {
            // 0 is a fully transparent color, so the view shows no background of its own.
            holder.itemView.setBackgroundColor(0)
            return
        }
        if (!TextUtils.isEmpty(model.bgImg)) {
            // The image loads asynchronously. The background is cleared until success, and
            // stays cleared on failure.
            holder.itemView.setBackgroundColor(0)
            loadBackgroundImage(model.bgImg, holder)
        } else if (!TextUtils.isEmpty(model.bgColor)) {
            holder.itemView.setBackgroundColor(SafeColorParser.parseColorOrZero(model.bgColor))
        }
    }

    fun loadBackgroundImage(imageUrl: String, viewHolder: RecyclerView.ViewHolder) {
        val request = ImageLoader.instance().load(imageUrl)
        // The URL is recorded before fetch, so a callback delivered during fetch already matches.
        pendingImageUrls[viewHolder] = imageUrl
        request.setSuccessListener(BackgroundImageCallback<ComponentEvent>(viewHolder, imageUrl))
        request.fetch()
    }

    private class BackgroundImageCallback<T : ComponentEvent>(
        private val viewHolder: RecyclerView.ViewHolder,
        private val imageUrl: String
    ) : ImageCallback<ImageResult> {
        override fun onHappen(result: ImageResult?): Boolean {
            if (pendingImageUrls[viewHolder] != imageUrl) {
                return false
            }
            if (result != null && result.getDrawable() != null) {
                viewHolder.itemView.background = result.getDrawable()
            }
            return false
        }
    }
}
