/*
 * Adds nothing to TextViewModel; it forwards its data and Application to the parent constructor.
 */
package floor.text

import android.app.Application
import com.alibaba.global.detail.components.text.TextDataModel
import com.alibaba.global.detail.components.text.TextViewModel

open class TextFloorViewModel(initData: TextDataModel, application: Application) :
    TextViewModel(initData, application)
