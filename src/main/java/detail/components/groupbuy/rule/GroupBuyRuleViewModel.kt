/*
 * Exposes a rule block's title and its pop-up items, and on click publishes those items through
 * the imageUrls LiveData from ImageUrlsContract. Values are read once from data at construction.
 */
package detail.components.groupbuy.rule

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.detail.contract.BasePageModel
import app.detail.contract.ImageUrlsContract
import app.detail.event.Event2
import com.alibaba.global.detail.components.groupbuy.rule.GroupBuyRuleModel

open class GroupBuyRuleViewModel(initData: GroupBuyRuleModel) :
    BasePageModel<GroupBuyRuleModel>(initData), ImageUrlsContract {

    val title = data?.bizData?.title ?: ""
    private val popTitle = data?.bizData?.popTitle
    /**
     * Falls back to an empty list when data, bizData or popItems is null, so the click check never
     * sees null.
     */
    val popItems = data?.bizData?.popItems ?: listOf<String>()

    override val imageUrls = MutableLiveData<Event2<List<String>>>()

    /**
     * Does nothing when popItems is empty; otherwise posts the whole list, wrapped in Event2.
     * postValue hands it to the main thread, so this may run from any thread.
     */
    val clickListener = View.OnClickListener { _ ->
        if (popItems.isNotEmpty()) {
            imageUrls.postValue(Event2(popItems))
        }
    }

}
