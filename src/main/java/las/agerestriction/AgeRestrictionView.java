/*
 * Contract the presenter uses to drive the popup: showAgeMessage fills the dialog texts, and show
 * opens the dialog over the given activity.
 */
package las.agerestriction;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.zalnotra.android.search.srp.age_restriction.bean.AgeMessageBean;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface AgeRestrictionView
        extends ViewContract<RelativeLayout, AgeRestrictionPresenter> {
    void show(Activity activity);
    void showAgeMessage(AgeMessageBean ageMessage);
}
