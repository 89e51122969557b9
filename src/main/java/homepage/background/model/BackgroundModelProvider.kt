/*
 * Holds the background style that the mapper sets and BackgroundHelper.applyBackground reads.
 */
package homepage.background.model

import com.taobao.global.homepage.components.commonmodel.CommonBackgroundModel

interface BackgroundModelProvider {

    fun getBackgroundModel(): CommonBackgroundModel
    fun setBackgroundModel(model: CommonBackgroundModel)
}
