/*
 * Extends the small-rating view model with a density value, computed once at construction by
 * passing this model to DisplayUtil.contentMarginPx.
 */
package detail.smallrating

import android.app.Application
import com.alibaba.global.detail.components.smallrating.SmallRatingDataModel
import com.alibaba.global.detail.components.smallrating.SmallRatingViewModel
import app.detail.track.DisplayUtil2 as DisplayUtil

class DetailSmallRatingViewModel(
        initData : SmallRatingDataModel, application: Application) :
        SmallRatingViewModel(initData, application){
    val density = DisplayUtil.contentMarginPx(this)
}
