/*
 * Search page base that, on creation, runs the once-only SearchBootstrap initialization and
 * enables a lazily created SystemBarDecorator, on top of the page tracking of BaseTrackedActivity.
 */
package app.list.padding;

import android.os.Bundle;

import com.taobao.android.searchbaseframe.business.srp.SFSrpConfig;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.business.recommend.RecommendModule;
import core.platform.ui.statusbar.SystemBarDecorator;

public abstract class SearchActivity extends BaseTrackedActivity {
    public SystemBarDecorator tracker;
    /** The business a page searches for (the redmart pages set "redmart"). */
    public String bizType;

    /**
     * Created on the first call and reused afterwards, so onCreate and later callers share one
     * decorator.
     */
    public SystemBarDecorator getTracker() {
        if (tracker == null) {
            tracker = new SystemBarDecorator(this);
        }
        return tracker;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    /** The colour of the page behind its content. */
    public void setThemeColor(int color) {
        // Applies to the window's decor view, the root view that sits behind the content.
        getWindow().getDecorView().setBackgroundColor(color);
    }

    public void setColumnCount(int count) {
        final CoreContext sdk = SdkHolder.sdk;
        // Does nothing until SearchBootstrap.init has assigned the shared SDK.
        if (sdk != null) {
            RecommendModule recommendModule = sdk.getRecommendModule();
            SFSrpConfig.ListLayoutConfig sfSrpLayoutConfig = (SFSrpConfig.ListLayoutConfig) recommendModule.getListLayoutConfig();

            sfSrpLayoutConfig.setBackgroundColor(count);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the application context; once the first call has run, init returns early for
        // every later activity.
        SearchBootstrap.init(this.getApplicationContext());

        SystemBarDecorator tracker = this.getTracker();
        tracker.setEnabled(true);
    }
}
