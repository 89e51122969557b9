/*
 * Bottom-bar component that lists the button keys it handles and wraps all received bottom-bar
 * items into one view model. That view model also gets the wish-list and remind-me state streams
 * passed in at construction.
 */
package app.detail.bottombar

import android.app.Application
import androidx.lifecycle.LiveData
import app.detail.contract.BasePageModel
import g.c.h.c.c.bottombar.BottomBarItemComponent
import com.alibaba.global.detail.components.bottombar.BottomBarDataModel
import com.alibaba.global.detail.components.bottombar.RemindMeStateModel

class BottomBarProvider2(private val wishListState: LiveData<Boolean>, private val remindMeStateModel: LiveData<RemindMeStateModel?>, private val application: Application) : BottomBarItemComponent() {

    /**
     * Fixed list; getButtonKeys returns this same instance each time.
     */
    private val buttonKeyList: List<String> = listOf(
        "shop", "chat", "addToWishList_second", "divider", "buyNow", "addToCart", "remindMe",
        "groupBuy", "addToWishList", "invite", "joinGroup", "bottomCommon"
    )

    override fun getButtonKeys(): List<String> {
        return buttonKeyList
    }

    override fun createModels(dataModels: List<BottomBarDataModel.Item>): List<BasePageModel<*>> {
       // All items go into one BottomBarDataModel, so the result always holds exactly one view
       // model, even when the input list is empty.
       return listOf(BottomBarItemViewModel(BottomBarDataModel(dataModels), application, wishListState, remindMeStateModel))
    }
}
