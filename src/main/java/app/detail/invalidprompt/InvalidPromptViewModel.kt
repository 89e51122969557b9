/*
 * Gives the invalid-prompt component a click listener that sends the user to the home tab through
 * ARouter's "/maintab/home" route.
 */
package app.detail.invalidprompt

import android.app.Application
import android.net.Uri
import android.view.View
import app.detail.contract.PageLiveModel
import com.taobao.global.detail.components.invalidprompt.InvalidPromptDataModel
import com.alibaba.android.arouter.launcher.ARouter

open class InvalidPromptViewModel(dataModel: InvalidPromptDataModel,application: Application) : PageLiveModel<InvalidPromptDataModel>(dataModel) {

    /**
     * A single shared object, so every view model hands out the same listener; it keeps no state
     * and ignores which view was clicked.
     */
    object NavigateHomeListener: View.OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance().build(Uri.parse("/maintab/home")).navigation()
        }
    }

    val clickListener: View.OnClickListener = NavigateHomeListener
}
