package las.agerestriction;

import com.taobao.android.searchbaseframe.widget.BasePresenterContract;

/**
 * Presenter marks whenever we have such flag in the search result data.
 * Activity is needed to launch a popup window if that's needed.
 */
public interface AgeRestrictionPresenter
        extends BasePresenterContract<AgeRestrictionView, AgeRestrictionWidget> {

    /**
     * Stores the "don't ask again" choice. onConfirm and onDecline answer the two dialog buttons.
     */
    void setDoNotAsk(boolean newState);
    void onConfirm();
    void onDecline();
}
