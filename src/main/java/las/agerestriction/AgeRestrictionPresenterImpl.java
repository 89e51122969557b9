/*
 * Decides when to show the age dialog and which items stay visible, using the age messages in the
 * search result and the values kept in AgeRestrictionStorage. init subscribes to the data source
 * and creates the storage. Each SearchResultEvent selects the highest-age message and shows the
 * dialog when the recorded age falls short of it. Confirm records that age and asks the list to
 * refresh, while decline records age 0 and sets an in-memory flag that suppresses further dialogs.
 * ShopItemFlags events are answered by setting each item's visible flag against the recorded age.
 */
package las.agerestriction;

import com.zalnotra.android.search.srp.age_restriction.bean.AgeMessageBean;
import com.zalnotra.android.search.srp.age_restriction.bean.AgeRestrictionBean;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;

import las.agerestriction.storage.AgeRestrictionStorage;
import app.search.shop.model.ShopItemFlags;

import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import search.srp.list.ListWidget;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AgeRestrictionPresenterImpl
        extends BasePresenter2<AgeRestrictionView, AgeRestrictionWidget>
        implements AgeRestrictionPresenter {

    public AgeMessageBean ageMessage;
    /**
     * Set only by decline and never reset, unlike the stored don't-ask flag, so it lasts for this
     * presenter's life.
     */
    public boolean dontAskAgain;
    public AgeRestrictionStorage storage;

    @Override
    public void init() {
        getWidget().ensureView();

        //subscribe for search result
        getWidget().getModel().getDataSource().subscribe(this);

        this.storage = new AgeRestrictionStorage(getWidget().getActivity());
    }

    @Override
    public void setDoNotAsk(boolean newState) {
        this.storage.saveDontAskAgain(newState);
    }

    @Override
    public void onConfirm() {
        this.storage.saveAge(ageMessage.getAge());
        notifyAgeVerified();
    }

    @Override
    public void onDecline() {
        this.storage.saveAge(0);
        markDontAskAgain();
    }

    public void onEventMainThread(SearchResultEvent event) {
        AgeRestrictionBean restrictionBean = getRestrictionBean();
        // The empty-list guard matters because selectHighestAgeMessage reads index 0.
        if (restrictionBean == null || restrictionBean.getAgeMessages().size() == 0) {
            return;
        }
        ageMessage = selectHighestAgeMessage(restrictionBean.getAgeMessages());
        // Example: messages for 18 and 21 with a recorded age of 18 select 21, and 18 >= 21 fails,
        // so the dialog shows unless either don't-ask flag is set.
        if (!this.storage.isDontAskAgain() && !dontAskAgain &&
                !this.storage.isAgeVerified(ageMessage.getAge())) {
            refreshViewForNewAge();
            showDialog();
        }
    }

    public void onEventMainThread(ShopItemFlags itemFlags) {
        // ageMessage stays null until a search result carrying age messages arrives.
        if (ageMessage == null) {
            //no info about age restrictions at the moment.
            //consider item visible by default
            itemFlags.visible = true;
            return;
        }
        // The flag's count is compared as an age: with a recorded age of 21, a count of 18 passes
        // and a count of 25 does not.
        boolean verified = storage.isAgeVerified(itemFlags.count);
        if (!verified) {
            //just got to a restricted item,
            //show the dialog again unless the user declined or chose not to be asked
            if (!this.storage.isDontAskAgain() && !dontAskAgain) {
                showDialog();
            }
            itemFlags.visible = false;
        } else {
            itemFlags.visible = true;
        }
    }

    /**
     * Picks the message with the highest age.
     */
    public final AgeMessageBean selectHighestAgeMessage(List<AgeMessageBean> ageMessageBeans) {
        // Sorts the caller's list in place, in descending age order, so [18, 21, 16] becomes [21,
        // 18, 16] and 21 is returned.
        Collections.sort(ageMessageBeans, new Comparator<AgeMessageBean>() {
            @Override
            public int compare(AgeMessageBean ageMessageBean, AgeMessageBean t1) {
                return ageMessageBean.getAge() > t1.getAge() ? -1 :
                        ageMessageBean.getAge() < t1.getAge() ? 1 : 0;
            }
        });
        return ageMessageBeans.get(0);
    }

    public AgeRestrictionBean getRestrictionBean() {
        // Every lookup also rebinds the widget with null data before reading the result.
        refreshViewOnInit();
        BaseSearchResult searchResult = getWidget().getModel().getDataSource().getTotalSearchResult();
        if (searchResult == null) {
            return null;
        }
        return (AgeRestrictionBean) searchResult.getMod("restrictedAgeMessages");
    }

    public final void showDialog() {
        getIView().showAgeMessage(ageMessage);
        getIView().show(getWidget().getActivity());
    }

    public final void markDontAskAgain() {
        dontAskAgain = true;
    }

    public final void notifyAgeVerified() {
        ListWidget w = getWidget().findWidget(ListWidget.class);
        if (w != null) {
            w.notifyAdapterChanged();
        }
    }

    public final void refreshViewForNewAge() {
        getWidget().bindWithData(null);
    }

    public final void refreshViewOnInit() {
        getWidget().bindWithData(null);
    }
}
