/*
 * Decides on each search result whether to show the disclaimer popup, and handles the user's
 * answer. The disclaimer bean comes from the total result's tipsAlertMessages module. It is shown
 * only if the stored don't-ask flag is off, the user has not declined on this presenter, and the
 * last saved confirm time is older than the bean's expire time in days. Confirming saves the
 * current time and removes the widget, while declining marks the presenter dismissed and opens
 * another tab.
 */
package app.srp.disclaimer;

import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;
import com.zalnotra.android.search.srp.disclaimer.bean.DisclaimerBean;

import app.search.config.SearchConfig;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;

public class DisclaimerPresenter extends BasePresenter2<DisclaimerView, DisclaimerWidget> {

    public DisclaimerStorage storage;
    public boolean dismissed;
    public DisclaimerBean findDisclaimerBean() {
        //Disclaimer message is returned by search result via a mod parameter
        getWidget().ensureView();
        LasSearchResult searchResult = getWidget().getModel().getDataSource().getTotalSearchResult();
        if (searchResult == null) {
            return null;
        }
        return (DisclaimerBean) searchResult.getMod("tipsAlertMessages");
    }

    public final void markDismissed() {
        dismissed = true;
    }

    @Override
    public void init() {
        // Registering with both the widget and the datasource is how onEventMainThread receives
        // SearchResultEvent. The storage is created here, so it is null before init.
        getWidget().subscribeEvent(this);
        getWidget().getModel().getDataSource().subscribe(this);

        storage = new DisclaimerStorage(getWidget().getActivity());
    }

    /**
     * This is the entry point for the disclaimer display
     */
    public void onEventMainThread(SearchResultEvent event) {
        DisclaimerBean disclaimerBean = findDisclaimerBean();
        if (disclaimerBean != null) {
            if (!storage.isDontAskAgain() && !dismissed) {
                final int MILLI_TO_DAY = 86400 * 1000;
                // The cast to long happens before multiplying, so large day counts do not overflow
                // int. An expire time of 7 gives 604,800,000 ms, and the popup then shows when the
                // saved time is more than 7 days ago or was never saved.
                long timeSetting = (long) disclaimerBean.getExpireTime() * MILLI_TO_DAY;

                boolean needShowDisclaimer = storage.isTimeBefore(System.currentTimeMillis() - timeSetting);
                if (needShowDisclaimer) {
                    showDisclaimer(disclaimerBean);
                }
            }
        }
    }

    public final void showDisclaimer(DisclaimerBean disclaimerBean) {
        //1. set message on DisclaimerView, launch dialog
        getIView().showMessage(disclaimerBean);
        getIView().showPopup(getWidget().getActivity());
    }

    public void onConfirm() {
        // remember when the disclaimer was accepted
        storage.saveTime(System.currentTimeMillis());

        closeDisclaimerFeature();
    }

    public final void closeDisclaimerFeature() {
        DisclaimerWidget widget = getWidget().findWidget(DisclaimerWidget.class);
        if (widget != null) {
            widget.destroyAndRemove();
        }
    }

    public void onDecline() {
        // dismissed lives only in this presenter's memory, so it blocks the popup for this
        // presenter alone.
        markDismissed();
        SearchConfig.getInstance().getEngine().openTabById(getWidget().getActivity(), 2);
    }
}
