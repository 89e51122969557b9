package lib.imagesearch.core;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ut.mini.UTAnalytics;

import java.util.Map;

import lib.imagesearch.core.util.AppContext;

/**
 * Base of the image-search pages: it makes the app known to the image-search core and names
 * the page for the tracker.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppContext.init(getApplication());
        super.onCreate(savedInstanceState);
    }

    /** Names this page for the tracker. */
    public void updatePageName(String pageName) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, pageName);
    }

    /** Sets the tracker's properties of this page. */
    public void updatePageProperties(Map<String, String> properties) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, properties);
    }
}
