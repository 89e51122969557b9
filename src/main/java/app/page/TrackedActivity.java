/*
 * Base activity that sets up the status bar and page tracking. onCreate builds the page identity
 * when auto tracking is on, and onResume and onPause report the page to the tracking service
 * unless a subclass opts out. Subclasses supply the page name and may override the hooks for track
 * properties, status bar style and tracking.
 */
package app.page;

import android.os.Bundle;

import app.tracking.page.service.PageIdentity;
import app.tracking.page.service.PageSpmFactory;
import app.tracking.page.service.TrackingService;
import core.platform.ui.statusbar.SystemBarDecorator;
import com.tmall.falsework.servicehub.ServiceHub;

import androidx.appcompat.app.AppCompatActivity;
import java.util.Map;

public abstract class TrackedActivity extends AppCompatActivity {
    public PageIdentity pageSpm = null;

    public abstract String getPageName();

    public String getSpm() {
        if (pageSpm == null) {
            return null;
        } else {
            // For a full name of "Home" this returns "Home.0.0"; it stays null until onCreate has
            // created pageSpm, and it is always null when auto tracking is off.
            return pageSpm.getFullName() + ".0.0";
        }
    }

    public String getSpmB() {
        return getPageName();
    }

    public boolean isAutoSpmTrack() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isImmersiveStatusBar()) {
            new SystemBarDecorator(this)
                    .setLightStatusBar(isDarkStatusBar());
        }
        super.onCreate(savedInstanceState);

        if (isAutoSpmTrack()) {
            // By default getSpmB returns getPageName, so create receives the page name twice
            // unless getSpmB is overridden.
            pageSpm = ServiceHub.getService(PageSpmFactory.class)
                    .create(this, getPageName(), getSpmB());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isIgnoreTrack()) {
            ServiceHub.getService(TrackingService.class).onActivityPause(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isIgnoreTrack()) {
            ServiceHub.getService(TrackingService.class).onActivityResume(this, getPageName(), getSpm(), getTrackProperties());
        }
    }

    public Map<String, String> getTrackProperties() {
        return null;
    }

    public boolean isDarkStatusBar() {
        return false;
    }

    public boolean isImmersiveStatusBar() {
        return true;
    }

    public boolean isIgnoreTrack() {
        return false;
    }
}
