package app.seller.core.settings.message.time.contract.view;

import com.taobao.global.seller.settings.message.time.model.SellerMessageTimeResponse;

/**
 * The work-time screen as its presenter (WorktimePresenter) sees it: the loaded settings, and
 * whether a save went through.
 */
public interface WorkTimeView {
    void onSettingsLoaded(SellerMessageTimeResponse.SellerMessageTimeModel model);

    void onSaveResult(boolean success);
}
