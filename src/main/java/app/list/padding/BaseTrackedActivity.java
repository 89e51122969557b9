/*
 * Abstract activity base that reports page visibility to PageTracker. On resume it marks the page
 * as appeared and updates its name; on pause it marks it as disappeared with the SPM-B and
 * pageParams, and the name and SPM-B come from the subclass's PageTrackable methods. Setting
 * trackingDisabled skips both reports, and the other lifecycle and setContentView overrides only
 * delegate to the superclass.
 */
package app.list.padding;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import app.search.util2.PageTracker;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseTrackedActivity extends AppCompatActivity implements PageTrackable {
    /**
     * Extra parameters sent with the disappear report; set through setPageParams and null until
     * then.
     */
    public Map<String, String> pageParams;

    public boolean trackingDisabled = false;

    public void setPageParams(Map<String, String> params) {
        this.pageParams = params;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!this.trackingDisabled) {
            // A null map is replaced by an empty HashMap that is kept for later pauses, so
            // pageDisappear always receives a map.
            if (pageParams == null) {
                pageParams = new HashMap<>();
            }

            PageTracker.pageDisappear(this, this.getPageSpmB(), pageParams);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!this.trackingDisabled) {
            PageTracker.pageAppear(this, getPageName());
            PageTracker.updatePageName(this, this.getPageName());
        }
    }
}
